/*
 * Hosts VerifyPinFragment in the linear_mainPincode container of the shared PIN layout and does
 * nothing else.
 */
package com.example.templateui_videohider.view.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.templateui_videohider.view.view.album.VerifyPinFragment;
import com.photo.video.hider.photovideohider212.R;

public class ChangePinCodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);
        // replace() removes whatever the container already holds, so an activity that is created
        // again still shows a single fragment instance.
        VerifyPinFragment verifyPinFragment = new VerifyPinFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.linear_mainPincode,verifyPinFragment)
                .commit();
    }
}
