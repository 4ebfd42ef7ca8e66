// A plain stand-in for Google's Mobile Ads SDK, which no registry reachable here serves. No ad
// server is reachable either, so every ad load reports "no fill" to its listener.
package com.google.android.gms.ads;

/**
 * One request for an ad, made with AdRequest.Builder.
 */
public final class AdRequest {

    /** Error code of a load the ad server did not fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Builds a request with no targeting.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
