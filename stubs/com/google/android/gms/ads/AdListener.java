// A plain stand-in for Google's Mobile Ads SDK, which no registry reachable here serves. No ad
// server is reachable either, so every ad load reports "no fill" to its listener.
package com.google.android.gms.ads;

/**
 * Receives the events of an AdView or an InterstitialAd; every method does nothing by default.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
