/*
 * Settings menu that sends taps to other screens. The activity is the single click listener for
 * the back image and three rows. The change-email and file-loss protection rows start their
 * activities at once. The change-PIN row first calls AdManager.showAd and starts
 * ChangePinCodeActivity from the callback.
 */
package com.example.templateui_videohider.view.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.templateui_videohider.view.ads.AdCallback;
import com.example.templateui_videohider.view.ads.AdManager;
import com.example.templateui_videohider.view.ads.MyBaseActivityWithAds;
import com.photo.video.hider.photovideohider212.R;

public class SettingActivity extends MyBaseActivityWithAds implements View.OnClickListener{
    private ImageView backImage;
    private RelativeLayout changePinCodeLayout, changeEmailLayout,preventFileLossLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        backImage = findViewById(R.id.imv_BackSettings);
        changePinCodeLayout = findViewById(R.id.relative_ChangePinCode);
        changeEmailLayout = findViewById(R.id.relative_ChangeEmail);
        preventFileLossLayout = findViewById(R.id.relative_PreventFileLossSetting);
        backImage.setOnClickListener(this);
        changePinCodeLayout.setOnClickListener(this);
        changeEmailLayout.setOnClickListener(this);
        preventFileLossLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.imv_BackSettings:
                onBackPressed();
                break;
            case R.id.relative_ChangePinCode:

                // The callback ignores both ad and errorCode, so ChangePinCodeActivity starts once
                // onResult runs, whether or not an ad was shown. If onResult is never called, the
                // PIN screen does not open.
                AdManager.showAd(new AdCallback() {
                    @Override
                    public void onResult(Object ad, int errorCode) {
                        // getApplicationContext() only supplies the package for the component
                        // name. startActivity is this activity's method, so the new screen joins
                        // the current task.
                        Intent intentCP = new Intent(getApplicationContext(),ChangePinCodeActivity.class);
                        startActivity(intentCP);
                    }
                });

                break;
            case R.id.relative_ChangeEmail:
                Intent intentCE = new Intent(this,ChangeEmailActivity.class);
                startActivity(intentCE);
                break;
            case R.id.relative_PreventFileLossSetting:
                Intent intentPF = new Intent(this,PreventFileLossActivity.class);
                startActivity(intentPF);
                break;
            default:
                break;
        }
    }
}
