/*
 * Stand-in for the maker's common library under its other name (lib.commons.core): hands on to
 * lib.common.core.Logger.
 */
package lib.commons.core;

public class Logger {

    public static void log(String tag, String message) {
        lib.common.core.Logger.log(tag, message);
    }

    public static void logMessage(String message) {
        lib.common.core.Logger.log(message);
    }
}
