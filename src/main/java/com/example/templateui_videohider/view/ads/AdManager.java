package com.example.templateui_videohider.view.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.photo.video.hider.photovideohider212.R;

/**
 * Holds the app's one banner and one interstitial. MyBaseMainActivity loads them, every screen
 * with ads shows the banner, and screens behind an ad go through showAd(AdCallback).
 */
public final class AdManager {

    /**
     * Error code passed when no load has failed: after a shown ad closes, or before a load has
     * reported.
     */
    private static final int NO_ERROR = -1;

    private static String bannerAdUnitId;
    private static String interstitialAdUnitId;

    private static AdView bannerView;
    private static boolean bannerLoaded = false;

    private static InterstitialAd interstitialAd;
    private static boolean interstitialLoaded = false;
    private static int interstitialErrorCode = NO_ERROR;
    // Waits for the interstitial on screen to close.
    private static AdCallback pendingCallback;

    private AdManager() {
    }

    public static String getAppId(Context context) {
        return context.getString(R.string.admob_app_id);
    }

    /**
     * Reads the ad unit ids from resources; MyBaseMainActivity calls it before the loads below.
     */
    public static void initConfig(Context context) {
        bannerAdUnitId = context.getString(R.string.banner_ad_unit_id);
        interstitialAdUnitId = context.getString(R.string.interstitial_ad_unit_id);
    }

    /**
     * Replaces any earlier banner with a new one and requests an ad for it.
     */
    public static void loadBanner(Activity activity) {
        releaseBanner();
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerAdUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reports of a banner that was replaced or released are ignored.
                if (adView == bannerView) {
                    bannerLoaded = true;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adView == bannerView) {
                    bannerLoaded = false;
                }
            }
        });
        bannerView = adView;
        bannerLoaded = false;
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces any earlier interstitial with a new one and requests an ad for it. A shown ad is
     * used up, so after it closes the next one is requested.
     */
    public static void loadInterstitial(Activity activity) {
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(interstitialAdUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (ad == interstitialAd) {
                    interstitialLoaded = true;
                    interstitialErrorCode = NO_ERROR;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (ad == interstitialAd) {
                    interstitialLoaded = false;
                    interstitialErrorCode = errorCode;
                }
            }

            @Override
            public void onAdClosed() {
                if (ad != interstitialAd) {
                    return;
                }
                interstitialLoaded = false;
                AdCallback callback = pendingCallback;
                pendingCallback = null;
                ad.loadAd(new AdRequest.Builder().build());
                if (callback != null) {
                    callback.onResult(ad, NO_ERROR);
                }
            }
        });
        interstitialAd = ad;
        interstitialLoaded = false;
        interstitialErrorCode = NO_ERROR;
        pendingCallback = null;
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts the loaded banner at the bottom of the activity's screen, moving it from the screen
     * that showed it before. Does nothing when no banner is loaded.
     */
    public static void showAd(Activity activity) {
        if (bannerView == null || !bannerLoaded) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || bannerView.getParent() == content) {
            return;
        }
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        content.addView(bannerView, layoutParams);
    }

    /**
     * Shows the loaded interstitial and calls back once it closes. When none is loaded the
     * callback runs at once with no ad and the last load's error code.
     */
    public static void showAd(AdCallback callback) {
        if (interstitialAd != null && interstitialLoaded) {
            pendingCallback = callback;
            interstitialAd.show();
        } else {
            callback.onResult(null, interstitialErrorCode);
        }
    }

    /**
     * Drops both ads, taking the banner off any screen.
     */
    public static void release() {
        releaseBanner();
        interstitialAd = null;
        interstitialLoaded = false;
        interstitialErrorCode = NO_ERROR;
        pendingCallback = null;
    }

    private static void releaseBanner() {
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
        }
        bannerView = null;
        bannerLoaded = false;
    }
}
