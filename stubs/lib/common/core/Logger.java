/*
 * Stand-in for the maker's common library (lib.common.core), which can't be had: logging to
 * android.util.Log while enabled.
 */
package lib.common.core;

import android.util.Log;

public class Logger {

    private static boolean enabled;
    private static String defaultTag = "Logger";

    public static void init(boolean enabled, String tag) {
        Logger.enabled = enabled;
        Logger.defaultTag = tag;
    }

    public static void log(String message) {
        log(defaultTag, message);
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
