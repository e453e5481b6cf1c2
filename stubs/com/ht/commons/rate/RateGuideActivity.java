/*
 * Stand-in for the maker's rate prompt (com.ht.commons.rate), which can't be had: a plain screen
 * built in code that offers to rate the app in the store or to send feedback by mail with the
 * EXTRA_EMAIL, EXTRA_SUBJECT and EXTRA_BODY extras, then closes.
 */
package com.ht.commons.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class RateGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button("Rate", new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))));
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getIntent().getStringExtra("EXTRA_EMAIL")));
        mail.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("EXTRA_SUBJECT"));
        mail.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("EXTRA_BODY"));
        layout.addView(button("Feedback", mail));
        setContentView(layout);
    }

    private Button button(String text, final Intent intent) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app to take it: just close.
                }
                finish();
            }
        });
        return button;
    }
}
