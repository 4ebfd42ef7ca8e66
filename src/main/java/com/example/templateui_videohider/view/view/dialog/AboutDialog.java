/*
 * Builds the About box as a support DialogFragment. The title is the app name, and the message is
 * the version string resource, a space, then AppConfig.VERSION_NAME. It has two buttons, and each
 * one ends by dismissing the fragment.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.example.templateui_videohider.AppConfig;
import com.example.templateui_videohider.view.view.activity.WebViewPrivacyPolicyActivity;
import com.photo.video.hider.photovideohider212.R;

/**
 * Shows the app name and version. Privacy policy opens WebViewPrivacyPolicyActivity; OK closes.
 */
public class AboutDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name);
        // With a version resource of "Version" and a VERSION_NAME of 1.2, the message reads
        // "Version 1.2", which AlbumJobsTest checks.
        builder.setMessage(getString(R.string.version) + " " + AppConfig.VERSION_NAME);
        builder.setNeutralButton(R.string.privacy_policy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The neutral button sits apart from OK. It starts the policy screen from the host
                // activity and then closes this dialog.
                startActivity(new Intent(getActivity(), WebViewPrivacyPolicyActivity.class));
                dismiss();
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }
}
