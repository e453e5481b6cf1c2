/*
 * Stand-in for the maker's common library under its other name (lib.commons.core): events and the
 * purchase state hand on to lib.common.core.CommonUtils; the count of user actions is kept in
 * lib.common.core.PreferenceStore.
 */
package lib.commons.core;

import lib.common.core.CommonUtils;
import lib.common.core.PreferenceStore;

public class Tracker {

    private static final String KEY_ACTION_COUNT = "tracker_action_count";

    public static void logEvent(String event, String... keyValues) {
        CommonUtils.logEvent(event, keyValues);
    }

    public static boolean isPremium() {
        return CommonUtils.isPurchased();
    }

    public static void incrementActionCount() {
        PreferenceStore.getInstance().putInt(KEY_ACTION_COUNT, getActionCount() + 1);
    }

    public static int getActionCount() {
        return PreferenceStore.getInstance().getInt(KEY_ACTION_COUNT, 0);
    }
}
