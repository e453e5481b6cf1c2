/*
 * Settings screen with back, rate, feedback, privacy, purchase, restore and a daily-feature
 * toggle. Purchase and restore delegate to JokeApplication's billing methods, whose results arrive
 * asynchronously and are not shown on this screen. The toggle flips AppStats' manual flag and
 * redraws its icon through updateDailyRiddleIcon. That method also runs once at the end of
 * onCreate, so the icon matches the stored value when the screen opens.
 */
package com.soldevel.joke;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ht.commons.rate.RateGuideActivity;

import lib.common.core.CommonUtils;

/**
 * 设置界面
 */

public class SettingsActivity extends Activity {

    private ImageView dailyRiddleButton;

    /**
     * Picks the on or off drawable from the current flag. dailyRiddleButton must be bound first,
     * which is why the first call comes after its lookup.
     */
    void updateDailyRiddleIcon() {
        int res = R.drawable.settings_dr_off;
        if (AppStats.isDlManual()) {
            res = R.drawable.settings_dr_on;
        }
        dailyRiddleButton.setBackgroundResource(res);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logEvent("Settings_Back_Pressed",new String[0]);
                finish();
            }
        });

        View rateButton = findViewById(R.id.rate_button);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = "support@mail.example";
                // The rating screen receives the feedback address, body and subject as extras. The
                // subject is "Android " followed by the app_name string.
                Intent i = new Intent(SettingsActivity.this, RateGuideActivity.class);
                i.putExtra("EXTRA_EMAIL", email);
                i.putExtra("EXTRA_BODY", "Joke Feedback");
                i.putExtra("EXTRA_SUBJECT", "Android " + SettingsActivity.this.getString(R.string.app_name));
                startActivity(i);
                CommonUtils.logEvent("Settings_Rate_Clicked",new String[0]);
            }
        });

        View feedbackButton = findViewById(R.id.feedback_button);

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logEvent("Settings_Feedback_Clicked",new String[0]);
                CommonUtils.sendEmail(SettingsActivity.this,"support@mail.example","Joke Feedback","--Android Joke");
            }
        });

        View privacyButton = findViewById(R.id.privacy_button);

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app can handle the view intent, hence the try. The
                // event is logged only after a successful launch.
                try {
                    Uri webpage = Uri.parse("=");
                    Intent webintent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(webintent);
                    CommonUtils.logEvent("Settings_Privacy_Clicked",new String[0]);
                } catch (Exception e) {
                    // 没有可打开链接的应用时忽略
                }
            }
        });

        View purchaseButton = findViewById(R.id.purchase);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JokeApplication.getInstance().launchPurchase(SettingsActivity.this);
                CommonUtils.logEvent("Settings_Purchase_Clicked",new String[0]);
            }
        });

        View restoreButton = findViewById(R.id.restore);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries purchase history again; any matching record goes through
                // JokeApplication.handlePurchase.
                JokeApplication.getInstance().restorePurchases();
                CommonUtils.logEvent("Settings_Restore_Clicked",new String[0]);
            }
        });

        dailyRiddleButton = findViewById(R.id.daily_riddle_button);
        dailyRiddleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the inverse of the current flag, then redraws at once so the icon follows
                // the new value.
                AppStats.setDlManual(!AppStats.isDlManual());
                updateDailyRiddleIcon();
            }
        });
        updateDailyRiddleIcon();
    }
}
