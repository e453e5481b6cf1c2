/*
 * Static helpers that keep app-wide counters and flags in the shared Prefs store instead of in
 * memory, so every call reads or writes storage directly. JokeFragment uses the forward-move count
 * and the rate-shown flag to decide when to open the rate screen.
 */
package com.soldevel.joke;

import lib.commons.core.Prefs;

public class AppStats {
    private static final String PREF_KEY_ANSWER_CLICKED_COUNT = "PREF_KEY_ANSWER_CLICKED_COUNT";
    private static final String PREF_KEY_RATE_HAS_SHOWN = "PREF_KEY_RATE_HAS_SHOWN";

    public static int getAnswerClickedCount() {
        // Passes 1 as the default, so with nothing stored the first increment writes 2.
        return Prefs.getInstance().getInt(PREF_KEY_ANSWER_CLICKED_COUNT, 1);
    }

    public static void incrementAnswerClickedCount() {
        Prefs.getInstance().putInt(PREF_KEY_ANSWER_CLICKED_COUNT, getAnswerClickedCount() + 1);
    }

    public static boolean hasRateShown() {
        return Prefs.getInstance().getBoolean(PREF_KEY_RATE_HAS_SHOWN, false);
    }

    public static void markRateShown() {
        Prefs.getInstance().putBoolean(PREF_KEY_RATE_HAS_SHOWN, true);
    }

    public static void saveDlShowTime(long timeStamp) {
        Prefs.getInstance().putLong("dl_show_time", timeStamp);
    }

    public static void setDlManual(boolean dlManual) {
        Prefs.getInstance().putBoolean("dl_e_manual", dlManual);
    }

    public static boolean isDlManual() {
        return Prefs.getInstance().getBoolean("dl_e_manual", false);
    }

    public static long getDlShowTime() {
        // The first read stores the current time, so later reads return that first-read time until
        // saveDlShowTime overwrites it.
        if (!Prefs.getInstance().contains("dl_show_time")) {
            Prefs.getInstance().putLong("dl_show_time", System.currentTimeMillis());
        }

        return Prefs.getInstance().getLong("dl_show_time", 0L);
    }
}
