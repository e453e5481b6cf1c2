/*
 * Robolectric tests of what the app does on first start: the category grid, the daily-joke enable
 * prompt, carrying the old daily-joke setting over an upgrade, and analytics events, which the
 * FirebaseAnalytics stub writes to the log.
 */
package com.soldevel.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import lib.common.core.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app as installed over 3.1, with the old daily-joke setting on. */
    public static class UpgradedFrom31 extends JokeApplication {
        @Override
        public void onCreate() {
            // Written before super.onCreate so the app's own startup sees an earlier version and
            // the old flag on.
            PreferenceStore.getInstance().putString("last_version_name", "3.1");
            PreferenceStore.getInstance().putBoolean("dl_e", true);
            super.onCreate();
        }
    }

    @Test
    public void freshInstallShowsGridAndEnablePrompt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.categoryGrid);
        assertEquals(36, JokeManager.getInstance().getCategories().size());
        // One more than the categories: position 0 is the settings header, and the category cards
        // start at position 1.
        assertEquals(37, grid.getAdapter().getItemCount());
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.settings));
        assertNotNull(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bg));
        // A fresh install has the daily joke off, so MainActivity starts the enable prompt first.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyRiddleEnableActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(AppStats.isDlManual());
    }

    @Test
    @Config(application = UpgradedFrom31.class)
    public void upgradeCarriesOldSettingOverOnceWithoutPrompt() {
        assertTrue(AppStats.isDlManual());
        PreferenceStore.getInstance().putBoolean("dl_e", false);
        // The old flag is now off, yet running the upgrade again keeps manual on, so the
        // carry-over happens once and is not undone.
        JokeApplication.getInstance().upgradeToManualEnable();
        assertTrue(AppStats.isDlManual());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eventsReachAnalyticsWithParameters() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.categoryGrid);
        // Position 2 is category index 1, so this click logs Couples.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The newline ends each entry, so the contains checks below match whole lines:
            // "category=Couples\n" cannot match a longer name that starts with Couples.
            logged += item.msg + "\n";
        }
        assertTrue(logged, logged.contains("Main_View_Created\n"));
        assertTrue(logged, logged.contains("Category_Clicked category=Couples\n"));
        assertTrue(logged, logged.contains("Fragment_New_Created\n"));
    }
}
