/*
 * Plain stand-in for the MoPub ads SDK, which can't be had.
 */
package com.mopub.mobileads;

/**
 * Empty here, while MoPub's enum lists codes such as NO_FILL.
 */
public enum MoPubErrorCode {
}
