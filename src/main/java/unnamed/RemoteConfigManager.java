/*
 * Lazily created singleton that wraps Firebase Remote Config. fetchConfig must run before any
 * getter, because remoteConfig stays null until then and the getters would throw
 * NullPointerException. fetchConfig loads the XML defaults, sets a minimum fetch interval and
 * starts an asynchronous fetch-and-activate whose outcome is only logged. Getters return whatever
 * values are active when they are called: the defaults, or values activated earlier.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import tw.com.selrimex.App;
import tw.com.selrimex.R;

public class RemoteConfigManager {
    private static final String TAG = Logger.tagFor(RemoteConfigManager.class);
    private static RemoteConfigManager instance = null;
    private FirebaseRemoteConfig remoteConfig;
    private Context context;

    private RemoteConfigManager(Context context) {
        this.context = context;
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            // Holds the application instance, which lives as long as the process.
            instance = new RemoteConfigManager(App.getInstance());
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    public long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    public String getString(String key) {
        return remoteConfig.getString(key);
    }


    public void fetchConfig() {
        // 120 minutes times 60 gives a minimum interval of 7200 seconds between remote fetches.
        long expirationMinutes = 120;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(expirationMinutes * 60)
                .build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Neither setDefaultsAsync nor setConfigSettingsAsync is awaited before the fetch starts.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        // Success or failure only produces a log line; no state changes here and
                        // no caller is notified.
                        if (task.isSuccessful()) {
                            Logger.debug(TAG, "Remote config fetch success");
                        } else {
                            Logger.warn(TAG, "Remote config fetch fail");
                        }
                    }
                });
    }
}
