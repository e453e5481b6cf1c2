/*
 * Plain stand-in for the Google Play Billing library, which can't be had.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    /**
     * Takes the sku alone; the library's Purchase parses purchase JSON and a signature.
     */
    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
