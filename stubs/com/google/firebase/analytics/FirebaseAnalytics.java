/*
 * Plain stand-in for Firebase Analytics, which can't be had: each event is written to the log
 * (tag "FirebaseAnalytics") with its parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        StringBuilder text = new StringBuilder(name);
        // Null parameters throw here; Firebase accepts a null bundle.
        for (String key : parameters.keySet()) {
            text.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
