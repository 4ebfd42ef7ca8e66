// A plain stand-in for Google's Mobile Ads SDK, which no registry reachable here serves. No ad
// server is reachable either, so every ad load reports "no fill" to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view. It stays empty: no load is ever filled.
 */
public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Requests a banner for the ad unit. Without an ad server the request is never filled, so the
     * listener hears "no fill" on the main thread.
     */
    public void loadAd(AdRequest request) {
        // The SDK's AdView throws IllegalStateException if loadAd comes before the ad size and ad
        // unit id are set; this stub checks neither.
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
     * Drops the listener and any failure report still waiting to be delivered.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
