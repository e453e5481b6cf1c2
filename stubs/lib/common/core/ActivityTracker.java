/*
 * Stand-in for the maker's common library (lib.common.core), which can't be had: the activities
 * that are alive now.
 */
package lib.common.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
