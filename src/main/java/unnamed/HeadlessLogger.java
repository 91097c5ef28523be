/*
 * Writes messages to the Android log under one shared tag, the same for every message. Debug and
 * info messages are written only when Log.isLoggable allows that level for the tag. Warnings and
 * errors are always written.
 */
package unnamed;

import android.util.Log;

public abstract class HeadlessLogger {
    public static void logDebug(String message) {
        if (Log.isLoggable("FIAM.Headless", 3)) {
            Log.d("FIAM.Headless", message);
        }

    }

    public static void logError(String message) {
        Log.e("FIAM.Headless", message);
    }

    public static void logInfo(String message) {
        if (Log.isLoggable("FIAM.Headless", 4)) {
            Log.i("FIAM.Headless", message);
        }

    }

    public static void logWarning(String message) {
        Log.w("FIAM.Headless", message);
    }
}
