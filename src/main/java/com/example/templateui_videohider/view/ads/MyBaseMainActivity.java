/*
 * Main-screen base activity that starts the Mobile Ads SDK on create, then has AdManager set up
 * its config and load a banner and an interstitial, and calls AdManager.release on destroy.
 */
package com.example.templateui_videohider.view.ads;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

public abstract class MyBaseMainActivity extends MyBaseActivityWithAds {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, AdManager.getAppId(getApplicationContext())); // Truyền Context
        AdManager.initConfig(getApplicationContext());
        AdManager.loadBanner(this);
        AdManager.loadInterstitial(this);
    }

    @Override
    protected void onDestroy() {
        AdManager.release();
        super.onDestroy();
    }
}
