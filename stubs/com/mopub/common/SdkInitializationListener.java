/*
 * Plain stand-in for the MoPub ads SDK, which can't be had.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
