/*
 * Tests the daily joke path end to end: the enable prompt, the unlock broadcast handled by
 * ReminderManager, the DailyRiddleActivity screen built from its two extras, and the settings
 * switch. Each test reads and changes the enabled flag through AppStats, and the joke checks look
 * jokes up in JokeManager's categories.
 */
package com.soldevel.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyJokeTest {

    /**
     * Longer than ReminderManager's one-day gap, so with a show time this old the flag alone
     * decides.
     */
    private static final long TWO_DAYS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * Uses the same extra keys that ReminderManager puts on its intent.
     */
    private static Intent jokeIntent(String question, String answer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyRiddleActivity.class);
        intent.putExtra("EXTRA_KEY_RIDDLE", question);
        intent.putExtra("EXTRA_KEY_ANSWER", answer);
        return intent;
    }

    /**
     * Matches by question and answer text, since Joke does not override equals; returns null when
     * no category holds such a joke.
     */
    private static Category categoryOf(Joke joke) {
        for (Category category : JokeManager.getInstance().getCategories()) {
            for (Joke other : JokeManager.getInstance().getJokes(category.getKey())) {
                if (other.getQuestion().equals(joke.getQuestion()) && other.getAnswer().equals(joke.getAnswer())) {
                    return category;
                }
            }
        }
        return null;
    }

    private static void answerDisable(DailyRiddleActivity activity, int button) {
        // The disable button opens an AlertDialog; button is a DialogInterface constant, negative
        // to keep the daily joke, positive to turn it off.
        activity.findViewById(R.id.disable_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the click's posted work before the caller checks the flag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enablePromptEnablesOrSkips() {
        DailyRiddleEnableActivity skip = Robolectric.setupActivity(DailyRiddleEnableActivity.class);
        // Skip closes the prompt and leaves the daily joke off; enable, below, closes it with the
        // daily joke on.
        skip.findViewById(R.id.skip_button).performClick();
        assertTrue(skip.isFinishing());
        assertFalse(AppStats.isDlManual());

        DailyRiddleEnableActivity enable = Robolectric.setupActivity(DailyRiddleEnableActivity.class);
        enable.findViewById(R.id.enable_button).performClick();
        assertTrue(enable.isFinishing());
        assertTrue(AppStats.isDlManual());
    }

    @Test
    public void unlockShowsFreeJokeOnceADayWhileOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        // Last shown two days ago, so the day check passes and only the flag gates the first two
        // broadcasts.
        AppStats.saveDlShowTime(System.currentTimeMillis() - TWO_DAYS);
        app.sendBroadcast(unlock);
        shadowOf(Looper.getMainLooper()).idle();
        // Still off, so the unlock starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        AppStats.setDlManual(true);
        app.sendBroadcast(unlock);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyRiddleActivity.class.getName(), shown.getComponent().getClassName());
        Category category = categoryOf(new Joke(shown.getStringExtra("EXTRA_KEY_RIDDLE"), shown.getStringExtra("EXTRA_KEY_ANSWER")));
        // An unpaid user's daily joke must come from a free category.
        assertFalse(category.isPremium());

        // Same day as the show time saved above, so a second unlock starts nothing.
        app.sendBroadcast(unlock);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unpaidUserNeverGetsPremiumRandomJoke() {
        // Forty random draws; a single premium pick fails the test.
        for (int i = 0; i < 40; i++) {
            assertFalse(categoryOf(JokeManager.getInstance().pickRandomJoke()).isPremium());
        }
    }

    @Test
    public void dailyJokeScreen() {
        ActivityController<DailyRiddleActivity> controller =
                Robolectric.buildActivity(DailyRiddleActivity.class, jokeIntent("Why?", "Because.")).setup();
        DailyRiddleActivity activity = controller.get();
        TextView text = activity.findViewById(R.id.riddle_text_view);
        // The screen shows the text as "(question): answer".
        assertEquals("(Why?): Because.", text.getText().toString());

        // A new intent to the running screen replaces its text in place.
        controller.newIntent(jokeIntent("What?", "That."));
        assertEquals("(What?): That.", text.getText().toString());

        AppStats.setDlManual(true);
        answerDisable(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppStats.isDlManual());
        answerDisable(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppStats.isDlManual());

        // This button opens MainActivity in a new task and closes the daily screen.
        activity.findViewById(R.id.view_answer_button).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        assertTrue((more.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());

        DailyRiddleActivity closing = Robolectric.buildActivity(DailyRiddleActivity.class, jokeIntent("Q", "A")).setup().get();
        closing.findViewById(R.id.close_button).performClick();
        assertTrue(closing.isFinishing());

        // With no extras the screen closes at once.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), DailyRiddleActivity.class);
        assertTrue(Robolectric.buildActivity(DailyRiddleActivity.class, empty).setup().get().isFinishing());
    }

    @Test
    public void settingsSwitchFlipsDailyJokeAndIcon() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        android.view.View button = settings.findViewById(R.id.daily_riddle_button);
        // The background drawable follows the flag: off at first, on after one click, off after
        // two.
        assertEquals(R.drawable.settings_dr_off, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertTrue(AppStats.isDlManual());
        assertEquals(R.drawable.settings_dr_on, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertFalse(AppStats.isDlManual());
        assertEquals(R.drawable.settings_dr_off, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
