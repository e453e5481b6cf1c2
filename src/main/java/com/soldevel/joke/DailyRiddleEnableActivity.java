/*
 * Prompt for turning on the daily feature. Enable stores true through AppStats.setDlManual and
 * closes; Skip closes without changing anything. Both log an event first.
 */
package com.soldevel.joke;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import lib.common.core.CommonUtils;

/**
 * 是否启用每日笑话的提示界面
 */

public class DailyRiddleEnableActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_dailyriddle);
        View enableButton = findViewById(R.id.enable_button);
        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logEvent("Daily_Joke_Enable_Clicked",new String[0]);
                AppStats.setDlManual(true);
                finish();
            }
        });

        View skipButton = findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping leaves the stored flag as it was, so the toggle in SettingsActivity
                // keeps showing the earlier value.
                CommonUtils.logEvent("Daily_Joke_Skip",new String[0]);
                finish();
            }
        });
    }

}
