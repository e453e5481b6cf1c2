/*
 * Shows one riddle and its answer, both passed in as intent extras, with buttons to close the
 * screen, open the full app, or turn off the daily feature. onCreate and onNewIntent both go
 * through loadRiddleFromIntent, which closes the screen when either extra is missing or empty.
 * finish is guarded so its fade-out transition runs only once, even when several paths call it.
 * The activity registers with ActivityTracker in onCreate and unregisters in onDestroy.
 */
package com.soldevel.joke;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import lib.common.core.ActivityTracker;
import lib.common.core.BaseApplication;
import lib.common.core.CommonUtils;

/**
 * 显示每日笑话，包含禁用和关闭功能
 */
public class DailyRiddleActivity extends Activity {

    private String answer;
    private String riddle;

    private TextView riddleTextView;

    /**
     * Reads EXTRA_KEY_RIDDLE and EXTRA_KEY_ANSWER and shows them as "(riddle): answer". It needs
     * riddleTextView to be bound already, so it may only run after onCreate has looked the view
     * up.
     */
    void loadRiddleFromIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            // finish runs before the event is logged, and the method then returns without touching
            // the text view.
            finish();
            CommonUtils.logEvent("Exception_IntentOrExtral_Is_NULL", new String[0]);
            return;
        }
        riddle = intent.getExtras().getString("EXTRA_KEY_RIDDLE", null);
        answer = intent.getExtras().getString("EXTRA_KEY_ANSWER", null);
        if (TextUtils.isEmpty(riddle) || TextUtils.isEmpty(answer)) {
            finish();
            CommonUtils.logEvent("Exception_Intent_Not_Null_But_Joke_Is_NULL", new String[0]);
            return;
        }
        riddleTextView.setText("(" + riddle + "): " + answer);
    }

    /**
     * Set on the first finish call. Any later call returns without calling super.finish or
     * overriding the transition again, for example a close tap followed by an empty reloaded
     * intent.
     */
    boolean finishCalled;

    @Override
    public void finish() {
        if (finishCalled) {
            return;
        }
        finishCalled = true;
        super.finish();
        // Must come after super.finish for the fade-out exit animation to apply.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades this screen in and gives the screen underneath no exit animation.
        overridePendingTransition(R.anim.fade_in, 0);
        ActivityTracker.getInstance().register(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 仅在 Android 8.0 以下锁定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_dailyriddle);

        riddleTextView = findViewById(R.id.riddle_text_view);
        riddleTextView.setTypeface(CommonUtils.getTypeface("fonts/Bitter-Bold.ttf", BaseApplication.getContext()));

        View closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtils.logEvent("Daily_Joke_Close_Clicked", new String[0]);
            }
        });

        // Disabling asks for confirmation first. Only the Yes button changes state, by clearing
        // the manual daily flag through AppStats.setDlManual(false); the screen stays open either
        // way.
        View disableButton = findViewById(R.id.disable_button);
        disableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logEvent("Disable_Clicked", new String[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(DailyRiddleActivity.this);
                builder.setMessage("Are you sure you want to disable Daily Joke?");
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.logEvent("Disable_Alert_No_Clicked", new String[0]);
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppStats.setDlManual(false);
                        CommonUtils.logEvent("Disable_Alert_Disable_Clicked", new String[0]);
                    }
                });
                builder.create().show();
            }
        });

        View viewAnswerButton = findViewById(R.id.view_answer_button);
        viewAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logEvent("Daily_Joke_View_More_Clicked", new String[0]);
                Intent intent = new Intent(DailyRiddleActivity.this, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK clears the current task, so MainActivity
                // starts as its only activity, and this screen then finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Loading comes last, after riddleTextView has been bound above.
        loadRiddleFromIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the running instance's text view. A new intent without both extras closes the
        // screen.
        loadRiddleFromIntent(intent);
    }
}
