/*
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves. It never serves
 * an ad: every load is reported to the screen's listener as failed, so the screen hides its banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // The screens set their listener after calling loadAd, so the failure is reported later,
        // from the view's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // 3: no ad to fill the banner with.
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }
}
