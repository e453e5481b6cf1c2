/*
 * Robolectric tests of buying, restoring and the settings screen against the billing, analytics
 * and rate-guide stubs. Results are read from the log: the billing stub logs each history query
 * and the analytics stub logs each event, and logged counts the matching entries. A purchase is
 * made only by calling BillingClient.reportPurchase, which reaches the app's own purchases
 * listener.
 */
package com.soldevel.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ht.commons.rate.RateGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import lib.common.core.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class PremiumSettingsTest {

    /**
     * Counts entries of the tag that contain the text anywhere, so "code=1" would also match
     * "code=10".
     */
    private static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void buyIsAnsweredUnpaid() {
        PremiumActivity premium = Robolectric.setupActivity(PremiumActivity.class);
        premium.findViewById(R.id.enable_button).performClick();
        // The billing stub answers every buy with USER_CANCELED, code 1, which the app logs as
        // this event.
        assertEquals(1, logged("FirebaseAnalytics", "Purchase_Code code=1"));
        assertFalse(CommonUtils.isPurchased());
        premium.findViewById(R.id.skip_button).performClick();
        assertTrue(premium.isFinishing());

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.purchase).performClick();
        // Two now: the log still holds the premium screen's event, and the settings button adds
        // the second.
        assertEquals(2, logged("FirebaseAnalytics", "Purchase_Code code=1"));
        assertFalse(CommonUtils.isPurchased());
    }

    @Test
    public void restoreQueriesHistory() {
        // One query is logged before any click, made at app start; the restore button adds the
        // second.
        assertEquals(1, logged("BillingClient", "purchase history queried"));
        Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.restore).performClick();
        assertEquals(2, logged("BillingClient", "purchase history queried"));
        assertFalse(CommonUtils.isPurchased());
    }

    @Test
    public void purchaseMakesUserPremium() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View adView = main.get().findViewById(R.id.adView);
        // The user is unpaid, so the banner ad is shown.
        assertEquals(View.VISIBLE, adView.getVisibility());

        // Reaches the listener of the billing client built last, which is the app's; this sku
        // makes the user premium.
        BillingClient.reportPurchase("joke_pro_upgrade");
        assertTrue(CommonUtils.isPurchased());
        // Pausing and resuming lets the activity apply the new paid state to the ad view.
        main.pause().resume();
        assertEquals(View.INVISIBLE, adView.getVisibility());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Drains the start-up prompt so the later null check sees only what the card tap starts.
        shadowOf(activity).getNextStartedActivity();
        RecyclerView grid = activity.findViewById(R.id.categoryGrid);
        // Position 1 is category index 0, the premium one; once bought, its banner is hidden and
        // the tap opens its jokes, not PremiumActivity.
        View card = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.INVISIBLE, card.findViewById(R.id.premium_banner).getVisibility());
        card.findViewById(R.id.bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.question1) != null);

        boolean premiumPicked = false;
        // Up to 60 random draws, stopping at the first one from a premium category.
        for (int i = 0; i < 60 && !premiumPicked; i++) {
            Joke joke = JokeManager.getInstance().pickRandomJoke();
            for (Category category : JokeManager.getInstance().getCategories()) {
                // contains uses equals, which Joke does not override, so it matches only the very
                // objects that getJokes returns.
                premiumPicked |= category.isPremium() && JokeManager.getInstance().getJokes(category.getKey()).contains(joke);
            }
        }
        assertTrue(premiumPicked);
    }

    @Test
    public void settingsButtons() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.rate_button).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(RateGuideActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("support@mail.example", rate.getStringExtra("EXTRA_EMAIL"));
        assertEquals("Android Jokes", rate.getStringExtra("EXTRA_SUBJECT"));

        settings.findViewById(R.id.feedback_button).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("Joke Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.privacy_button).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves, so the second privacy click starts nothing and must not crash the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.privacy_button).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.back_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateGuideOffersRateAndFeedback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateGuideActivity.class);
        intent.putExtra("EXTRA_EMAIL", "feedback@mail.example");
        intent.putExtra("EXTRA_SUBJECT", "Android Jokes");
        intent.putExtra("EXTRA_BODY", "Joke Feedback");
        RateGuideActivity rate = Robolectric.buildActivity(RateGuideActivity.class, intent).setup().get();
        // The stub's content is a vertical layout: child 0 is Rate, child 1 is Feedback.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) rate.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        // The stub builds the store link from the app's package name.
        assertEquals("market://details?id=com.soldevel.joke", store.getDataString());
        assertTrue(rate.isFinishing());

        RateGuideActivity feedback = Robolectric.buildActivity(RateGuideActivity.class, intent).setup().get();
        buttons = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Android Jokes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Joke Feedback", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }
}
