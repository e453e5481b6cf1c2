/*
 * A dialog with a single finish button. A click on it closes the dialog, and when the host is
 * MainActivity it also triggers the host's back navigation; JokeFragment opens it when the user
 * moves past the last joke.
 */
package com.soldevel.joke;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.StyleRes;

public class FinishDialog extends Dialog implements View.OnClickListener {

    ImageView finishButton;
    Activity activity;

    public FinishDialog(Activity host, @StyleRes int themeResId) {
        super(host ,themeResId);
        activity = host;

    }



    @Override
    public void onClick(View v) {

        // Dismissal happens before the id check, so the dialog closes even when the click is not
        // on the finish button.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_finish) {

            if ((activity instanceof MainActivity)) {
                activity.onBackPressed();
            }


        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke_finish_dialog);
        // This lookup must follow setContentView, because the button exists only once the layout
        // is inflated.
        finishButton=findViewById(R.id.btn_finish);

        finishButton.setOnClickListener( this);
    }
}
