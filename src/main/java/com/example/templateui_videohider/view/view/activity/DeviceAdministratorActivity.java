/*
 * Confirmation screen for protection: the activate button stores false under CHECKPROTECTION in
 * the PROTECTION preferences and closes, while the exit button closes without writing anything.
 */
package com.example.templateui_videohider.view.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.photo.video.hider.photovideohider212.R;

public class DeviceAdministratorActivity extends AppCompatActivity{
    private Button activateButton, exitButton;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_administrator);
        activateButton = findViewById(R.id.btn_OnDeviceAdministrator);
        exitButton = findViewById(R.id.btn_ExitDeviceAdministrator);
        activateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // PreventFileLossActivity reads false in CHECKPROTECTION as the state that shows
                // its turn-off row. commit() finishes the write before onBackPressed leaves the
                // screen.
                getSharedPreferences("PROTECTION", MODE_PRIVATE)
                        .edit()
                        .putBoolean("CHECKPROTECTION", false)
                        .commit();
                onBackPressed();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }
}
