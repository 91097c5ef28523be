/*
 * Builds log tags from a prefix and a class's simple name, and formats messages before passing
 * them to android.util.Log. Two static fields set by init are shared by every caller: the prefix,
 * and the debug switch, which starts on and is read on each debug call. The many extra names are
 * plain forwards to tagOf, debug, info, warn or error.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log helper: tags are made from class names, messages are String.format patterns, and
 * debug-level output is written only after init turned it on. Its callers reach the same methods
 * under several names.
 */
public class Logger {
    private static String prefix = "app";
    /**
     * Starts true, so debug output is written until init passes false.
     */
    private static boolean debug = true;

    public static void init(String tagPrefix, boolean debugEnabled) {
        prefix = tagPrefix;
        debug = debugEnabled;
    }

    public static String tagOf(Class<?> cls) {
        // With the prefix "app", tagOf(Logger.class) gives "app.Logger"; a prefix changed by init
        // applies only to tags made afterwards.
        return prefix + "." + cls.getSimpleName();
    }

    public static String forClass(Class<?> cls) {
        return tagOf(cls);
    }

    public static String tagFor(Class<?> cls) {
        return tagOf(cls);
    }

    public static String makeTag(Class<?> cls) {
        return tagOf(cls);
    }

    public static String makeLogTag(Class<?> cls) {
        return tagOf(cls);
    }

    public static String createTag(Class<?> cls) {
        return tagOf(cls);
    }

    public static String getTag(Class<?> cls) {
        return tagOf(cls);
    }

    public static String tag(Class<?> cls) {
        return tagOf(cls);
    }

    private static String format(String message, Object... args) {
        // Without args the message is used as is, so a stray % can't make String.format throw, and
        // a null message prints "null". Locale.ENGLISH keeps digits the same on every device:
        // format("%d of %d", 3, 10) gives "3 of 10".
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(Locale.ENGLISH, message, args);
    }

    public static void debug(Object tag, String message, Object... args) {
        if (debug) {
            // String.valueOf lets any object, or null, serve as the tag.
            Log.d(String.valueOf(tag), format(message, args));
        }
    }

    public static void d(Object tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void log(Object tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void logDebug(Object tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void verbose(Object tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void trace(String message, Object... args) {
        // These two use the bare prefix as the tag, for example "app".
        debug(prefix, message, args);
    }

    public static void debugFormat(String message, Object... args) {
        debug(prefix, message, args);
    }

    public static void info(Object tag, String message, Object... args) {
        Log.i(String.valueOf(tag), format(message, args));
    }

    public static void i(Object tag, String message, Object... args) {
        info(tag, message, args);
    }

    public static void warn(Object tag, String message, Object... args) {
        Log.w(String.valueOf(tag), format(message, args));
    }

    public static void w(Object tag, String message, Object... args) {
        warn(tag, message, args);
    }

    public static void logWarning(Object tag, String message, Object... args) {
        warn(tag, message, args);
    }

    public static void error(Object tag, String message, Object... args) {
        Log.e(String.valueOf(tag), format(message, args));
    }

    public static void e(Object tag, String message, Object... args) {
        error(tag, message, args);
    }

    public static void logError(Object tag, String message, Object... args) {
        error(tag, message, args);
    }
}
