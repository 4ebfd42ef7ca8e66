// A plain stand-in for Google's Mobile Ads SDK, which no registry reachable here serves. No ad
// server is reachable either, so every ad load reports "no fill" to its listener.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ads SDK.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Would register the app id with the ad server; there is none to reach, so nothing is set up.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
