/*
 * Stand-in for the Google Mobile Ads request, which no registry here serves. It carries nothing:
 * the stand-in AdView never serves an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
