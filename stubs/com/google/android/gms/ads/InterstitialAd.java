// A plain stand-in for Google's Mobile Ads SDK, which no registry reachable here serves. No ad
// server is reachable either, so every ad load reports "no fill" to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. No load is ever filled, so there is never anything to show.
 */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Requests an ad for the ad unit. Without an ad server the request is never filled, so the
     * listener hears "no fill" on the main thread.
     */
    public void loadAd(AdRequest request) {
        // The SDK's InterstitialAd throws IllegalStateException if loadAd comes before the ad unit
        // id is set; this stub never checks adUnitId.
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Shows the loaded ad. No load succeeds here, so there is none to show and nothing happens.
     */
    public void show() {
    }
}
