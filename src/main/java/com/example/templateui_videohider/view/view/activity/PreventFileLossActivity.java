/*
 * Shows whether file-loss protection is on and opens the dialogs that change it. onResume reads
 * CHECKPROTECTION from the PROTECTION preferences and shows either the activate text or the
 * turn-off row. Tapping those opens ActivateProtectionDialog or TurnOffProtectionDialog, and the
 * back image closes the screen.
 */
package com.example.templateui_videohider.view.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.templateui_videohider.view.view.dialog.ActivateProtectionDialog;
import com.example.templateui_videohider.view.view.dialog.TurnOffProtectionDialog;
import com.photo.video.hider.photovideohider212.R;

public class PreventFileLossActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView activateText, turnOffText;
    private ImageView backImage;
    private LinearLayout turnOffLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prevent_file_loss);
        activateText = findViewById(R.id.txt_ActivateProtection);
        turnOffLayout = findViewById(R.id.linear_TurnOffProtection);
        turnOffText = findViewById(R.id.txt_TurnOffProtection);
        backImage = findViewById(R.id.imv_BackPreventFileLoss);
        activateText.setOnClickListener(this);
        turnOffLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    /**
     * Refreshing here rather than in onCreate picks up a CHECKPROTECTION value that another
     * activity wrote while this one was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateProtectionView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        // The listener sits on the turn-off row, not on its inner text, so the whole row is the
        // tap target. Both dialogs use the tag "Dialog".
        switch (v.getId()) {
            case R.id.imv_BackPreventFileLoss:
                onBackPressed();
                break;
            case R.id.txt_ActivateProtection:
                ActivateProtectionDialog activateProtectionDialog = new ActivateProtectionDialog();
                activateProtectionDialog.show(getSupportFragmentManager(), "Dialog");
                break;
            case R.id.linear_TurnOffProtection:
                TurnOffProtectionDialog turnOffProtectionDialog = new TurnOffProtectionDialog();
                turnOffProtectionDialog.show(getSupportFragmentManager(), "Dialog");
                break;
        }
    }


    /**
     * Can be called from outside, which matters because closing a dialog shown over this activity
     * does not run onResume.
     */
    public void updateProtectionView() {
        // A missing key reads as true, so the screen offers activation until something writes
        // false. True shows only activateText; false shows only the turn-off row.
        Boolean protectionOff = getSharedPreferences("PROTECTION", MODE_PRIVATE)
                .getBoolean("CHECKPROTECTION", true);
        if (protectionOff) {
            activateText.setVisibility(View.VISIBLE);
            turnOffLayout.setVisibility(View.GONE);
        } else {
            activateText.setVisibility(View.GONE);
            turnOffLayout.setVisibility(View.VISIBLE);

        }

    }
}
