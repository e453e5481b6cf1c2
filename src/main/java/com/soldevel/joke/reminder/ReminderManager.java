/*
 * Opens the daily joke screen when the user unlocks the device. start registers an unlock
 * receiver, and each unlock runs showDailyJoke, which reads the enabled flag and last show time
 * from AppStats, takes a joke from JokeManager and starts DailyRiddleActivity with its text.
 * Nothing shows until start has been called.
 */
package com.soldevel.joke.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.soldevel.joke.AppStats;
import com.soldevel.joke.DailyRiddleActivity;
import com.soldevel.joke.Joke;
import com.soldevel.joke.JokeManager;

import lib.commons.core.ContextProvider;

/**
 * Shows the daily joke when the screen is unlocked, at most once a day, while it is enabled.
 */
public class ReminderManager {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private static ReminderManager instance;

    public static ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void start() {
        ContextProvider.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showDailyJoke(context);
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    void showDailyJoke(Context context) {
        // Stops unless the daily joke is enabled and a full day has passed: if it was shown 23
        // hours ago, the difference is below ONE_DAY and nothing opens.
        if (!AppStats.isDlManual() || System.currentTimeMillis() - AppStats.getDlShowTime() < ONE_DAY) {
            return;
        }
        Joke joke = JokeManager.getInstance().pickRandomJoke();
        if (joke == null) {
            return;
        }
        // Saved only after a joke is found, so a null pick keeps the old time and the next unlock
        // tries again.
        AppStats.saveDlShowTime(System.currentTimeMillis());
        Intent intent = new Intent(context, DailyRiddleActivity.class);
        // Required because the context here is the receiver's, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_KEY_RIDDLE", joke.getQuestion());
        intent.putExtra("EXTRA_KEY_ANSWER", joke.getAnswer());
        context.startActivity(intent);
    }
}
