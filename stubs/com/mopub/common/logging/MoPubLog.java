/*
 * Plain stand-in for the MoPub ads SDK, which can't be had.
 */
package com.mopub.common.logging;

public class MoPubLog {

    /**
     * Only DEBUG here, while MoPub's enum also has INFO and NONE.
     */
    public enum LogLevel {
        DEBUG
    }
}
