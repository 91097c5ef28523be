package unnamed;

import android.app.Activity;

/**
 * One per app: the splash takes it when it starts (the in-app update itself runs through Play's
 * AppUpdateManager in SplashActivity).
 */
public class AppUpdateHelper {

    private static AppUpdateHelper instance;

    public static AppUpdateHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new AppUpdateHelper();
        }
        return instance;
    }
}
