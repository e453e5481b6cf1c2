/*
 * Robolectric tests of reading jokes. Tapping a category card opens the joke screen, and next and
 * prev step through the category's jokes, with the position saved in PreferenceStore. Finishing
 * the last joke shows FinishDialog, and the share, premium, rate prompt and interstitial paths are
 * also checked. Each test starts from a fresh MainActivity with its enable prompt drained, and
 * every click is followed by an idle so that posted work has run.
 */
package com.soldevel.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ht.commons.rate.RateGuideActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import lib.common.core.PreferenceStore;

/**
 * Puts the back-stack shadow on every Activity these tests run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JokeReadingTest.FrameworkBackShadow.class)
public class JokeReadingTest {

    /**
     * Robolectric's Activity.onBackPressed only finishes; Android's first pops the framework
     * fragment back stack, which the joke screen is on.
     */
    @Implements(Activity.class)
    public static class FrameworkBackShadow extends ShadowActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            // popBackStackImmediate returns false on an empty stack, so back then finishes the
            // activity as before.
            if (!realActivity.getFragmentManager().popBackStackImmediate()) {
                super.onBackPressed();
            }
        }
    }

    private MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).getNextStartedActivity(); // the enable prompt of a fresh install
    }

    private void idle() {
        // Runs main-looper tasks due within the next second, not just those due now, so delayed
        // posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the card of the category at this index of JokeManager's list. */
    private View tapCard(int index) {
        RecyclerView grid = activity.findViewById(R.id.categoryGrid);
        // Card positions are shifted by one for the settings header: index 1, Couples, is position
        // 2. Scrolling first makes sure the holder is bound.
        grid.scrollToPosition(index + 1);
        idle();
        View card = grid.findViewHolderForAdapterPosition(index + 1).itemView;
        card.findViewById(R.id.bg).performClick();
        idle();
        return card;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String shownQuestion() {
        return ((TextView) activity.findViewById(R.id.question1).findViewById(R.id.questionTextView)).getText().toString();
    }

    @Test
    public void readNextPrevFinishAndBack() {
        List<Joke> couples = JokeManager.getInstance().getJokes("Couples");
        View card = tapCard(1);
        // Couples is free, so its card shows no premium banner.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.premium_banner).getVisibility());
        assertEquals(couples.get(0).getQuestion(), shownQuestion());
        assertEquals(couples.get(0).getAnswer(),
                ((TextView) activity.findViewById(R.id.question1).findViewById(R.id.answerTextView)).getText().toString());
        // Prev is off on the first joke.
        assertFalse(activity.findViewById(R.id.prev).isEnabled());

        click(R.id.next);
        assertEquals(couples.get(1).getQuestion(), shownQuestion());
        assertTrue(activity.findViewById(R.id.prev).isEnabled());
        // Back pops the joke fragment, leaving the grid and no question view.
        click(R.id.back);
        assertNotNull(activity.findViewById(R.id.categoryGrid));
        assertNull(activity.findViewById(R.id.question1));

        tapCard(1);
        // Reopening Couples resumes at the joke that was left, index 1, not at the start.
        assertEquals(couples.get(1).getQuestion(), shownQuestion());
        click(R.id.prev);
        assertEquals(couples.get(0).getQuestion(), shownQuestion());
        // Couples_level holds the index of the shown joke, 0 after stepping back.
        assertEquals(0, PreferenceStore.getInstance().getInt("Couples_level", -1));
        assertFalse(activity.findViewById(R.id.prev).isEnabled());

        // size - 1 steps from index 0 land on the last joke, so the level is size - 1.
        for (int i = 1; i < couples.size(); i++) {
            click(R.id.next);
        }
        assertEquals(couples.size() - 1, PreferenceStore.getInstance().getInt("Couples_level", -1));
        // Next on the last joke opens FinishDialog instead of moving on; its finish button returns
        // to the grid.
        click(R.id.next);
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish instanceof FinishDialog && finish.isShowing());
        finish.findViewById(R.id.btn_finish).performClick();
        idle();
        assertFalse(finish.isShowing());
        assertNotNull(activity.findViewById(R.id.categoryGrid));
        assertNull(activity.findViewById(R.id.question1));
    }

    @Test
    public void shareSendsShownJoke() {
        // Index 2 is LittleJohnny, whose first joke is shown.
        tapCard(2);
        click(R.id.share_button);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Joke joke = JokeManager.getInstance().getJokes("LittleJohnny").get(0);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(joke.getQuestion()) && text.contains(joke.getAnswer()));
    }

    @Test
    public void premiumCardOpensPremiumScreenForUnpaidUser() {
        // Index 0 is a premium category: for an unpaid user the tap starts PremiumActivity, and
        // the grid stays.
        View card = tapCard(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.premium_banner).getVisibility());
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(activity.findViewById(R.id.categoryGrid));
    }

    @Test
    public void ratePromptOnceAtPingCountThenInterstitial() {
        // Answer counts 2 and 3, actions 1 and 2.
        tapCard(1);
        click(R.id.next);
        click(R.id.next);
        click(R.id.back);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Count 4, then 5: PingCount, so the rate prompt opens, once.
        tapCard(2);
        click(R.id.next);
        click(R.id.next);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateGuideActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("feedback@mail.example", rate.getStringExtra("EXTRA_EMAIL"));
        assertEquals("Joke Feedback", rate.getStringExtra("EXTRA_BODY"));
        assertEquals("Android Jokes", rate.getStringExtra("EXTRA_SUBJECT"));
        // The rate prompt leaves the interstitial count untouched.
        assertEquals(0, PreferenceStore.getInstance().getInt("last_interstitial_show_count", 0));
        click(R.id.back);
        // Action 5 is past PopUpNextInterval (3): the interstitial is shown and its count saved.
        tapCard(3);
        click(R.id.next);
        assertEquals(5, PreferenceStore.getInstance().getInt("last_interstitial_show_count", 0));
        click(R.id.next);
        // One action later the count is still 5: the interstitial did not show again.
        assertEquals(5, PreferenceStore.getInstance().getInt("last_interstitial_show_count", 0));
        // Neither action started an activity: the rate prompt did not open a second time.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
