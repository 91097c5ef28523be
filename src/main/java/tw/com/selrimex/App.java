/*
 * Application subclass that sets up app-wide services at startup: logging in the constructor, then
 * in onCreate the static instance, the analytics user id and properties, AppsFlyer, a remote
 * config fetch and an init worker. It also acts as the WorkManager configuration provider and
 * builds the single Room database lazily on first request. Other code reaches the application
 * object through getInstance once onCreate has run.
 */
package tw.com.selrimex;

import android.app.Application;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Configuration;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tw.com.selrimex.database.FeebeeDatabase;
import tw.com.selrimex.worker.InitAppWorker;

import unnamed.AccountUtils;
import unnamed.Analytics;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.RemoteConfigManager;

public class App extends Application implements Configuration.Provider {
    private static final String TAG = Logger.tagOf(App.class);
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static App instance;
    private FeebeeDatabase database;
    private boolean enabled = false;

    public App() {
        // Runs in the constructor, so logging is configured before onCreate and before any
        // component starts.
        Logger.init("feebee", false);
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // An empty builder leaves every WorkManager setting at its default.
        return new Configuration.Builder().build();
    }

    public FeebeeDatabase getDatabase() {
        // Built on the first call and cached, so later calls return the same instance.
        if (this.database == null) {
            // Room applies the 9 to 10 and 10 to 11 migrations for those steps and drops and
            // recreates the tables for any other upgrade that has no migration; the callbacks only
            // log.
            this.database = Room.databaseBuilder(getApplicationContext(), FeebeeDatabase.class, "feebee").fallbackToDestructiveMigration().addMigrations(FeebeeDatabase.MIGRATION_9_10).addMigrations(FeebeeDatabase.MIGRATION_10_11).addCallback(new RoomDatabase.Callback() {
                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                    super.onCreate(db);
                    Logger.info(App.TAG, "Database onCreate");
                }

                @Override
                public void onDestructiveMigration(SupportSQLiteDatabase db) {
                    super.onDestructiveMigration(db);
                    Logger.info(App.TAG, "Database onDestructiveMigration");
                }

                @Override
                public void onOpen(SupportSQLiteDatabase db) {
                    super.onOpen(db);
                    Logger.info(App.TAG, "Database onOpen");
                }
            }).build();
        }
        return this.database;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first assignment is kept.
        if (instance == null) {
            instance = this;
        }
        Analytics.getInstance().setUserProperty("channel", "google");
        String trackId = NetworkUtils.getTrackId(this);
        // An empty track id leaves the analytics and Crashlytics user ids unset.
        if (!TextUtils.isEmpty(trackId)) {
            Logger.debug(TAG, "Track id: %s", trackId);
            Analytics.getInstance().setUserId(trackId);
            FirebaseCrashlytics.getInstance().setUserId(trackId);
        }
        // login_type is set only when an account exists; an empty type name is reported to
        // Crashlytics as a non-fatal exception instead.
        if (!AccountUtils.hasNoAccount(this)) {
            String loginType = AccountUtils.getLoginTypeNameForAccount(this, AccountUtils.getAccount(this));
            if (!TextUtils.isEmpty(loginType)) {
                Analytics.getInstance().setUserProperty("login_type", loginType);
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Exception("Account: login_type == null"));
            }
        }
        // member_type is plusone or feebee for logged-in users and non-login otherwise.
        if (AccountUtils.isLoggedIn(this)) {
            Analytics.getInstance().setUserProperty("member_type", NetworkUtils.isPlusOneMember(getApplicationContext()) ? "plusone" : "feebee");
        } else {
            Analytics.getInstance().setUserProperty("member_type", "non-login");
        }
        // AppsFlyer resolves OneLink links for MainActivity's deep-link listeners.
        AppsFlyerLib.getInstance().init(getString(R.string.af_dev_key), null, this);
        AppsFlyerLib.getInstance().start(this);
        // Config fetch and init work start last, after the analytics identity and AppsFlyer are
        // set up.
        RemoteConfigManager.getInstance().fetchConfig();
        InitAppWorker.enqueueInit(this);
    }
}
