/*
 * Plain stand-in for the MoPub ads SDK, which can't be had: initialising reports finished at once.
 */
package com.mopub.common;

import android.content.Context;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }
}
