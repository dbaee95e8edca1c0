/*
 * Stand-in for the Google Mobile Ads listener, which no registry here serves. The stand-in AdView
 * only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
