/*
 * Upsell screen. The buy button starts the in-app purchase flow through the application's billing
 * client, and the close button just finishes. The screen stays open after a purchase starts; the
 * result is handled app-wide in JokeApplication.onPurchasesUpdated.
 */
package com.soldevel.joke;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import lib.common.core.BaseApplication;
import lib.common.core.CommonUtils;

/**
 * Premium升级界面
 */

public class PremiumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        TextView enableButton = findViewById(R.id.enable_button);
        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting the shared context requires JokeApplication to be the app's Application
                // class.
                CommonUtils.logEvent("Premium_Buy_Premium_Clicked",new String[0]);
                ((JokeApplication) BaseApplication.getContext()).launchPurchase(PremiumActivity.this);
            }
        });

        TextView skipButton = findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logEvent("Premium_Close_Clicked",new String[0]);
                finish();
            }
        });

        // Both buttons are TextViews, which is what lets them take the custom typeface.
        enableButton.setTypeface(CommonUtils.getTypeface("fonts/LuckiestGuy-Regular.ttf", BaseApplication.getContext()));
        skipButton.setTypeface(CommonUtils.getTypeface("fonts/LuckiestGuy-Regular.ttf", BaseApplication.getContext()));
    }
}
