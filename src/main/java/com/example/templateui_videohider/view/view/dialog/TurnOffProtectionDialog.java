/*
 * Asks the user to confirm turning off protection. Cancel only closes the dialog. Off writes true
 * under "CHECKPROTECTION" in the "PROTECTION" shared preferences, tells the hosting
 * PreventFileLossActivity to update its view, and then closes.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.templateui_videohider.view.view.activity.PreventFileLossActivity;
import com.photo.video.hider.photovideohider212.R;

public class TurnOffProtectionDialog extends DialogFragment
        implements View.OnClickListener {

    private TextView offButton, cancelButton;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_turn_off_protection, null);
        offButton = v.findViewById(R.id.txt_OffDialogTurnOff);
        cancelButton = v.findViewById(R.id.txt_CancelDialogTurnOff);
        cancelButton.setOnClickListener(this);
        offButton.setOnClickListener(this);
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(v);
        return b.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_CancelDialogTurnOff:
                dismiss();
                break;
            // The activity cast below requires this dialog to be shown from
            // PreventFileLossActivity, or it throws a ClassCastException.
            case R.id.txt_OffDialogTurnOff:
                SharedPreferences protectionPreferences = getContext().getSharedPreferences("PROTECTION", Context.MODE_PRIVATE);
                // commit() writes synchronously, so the activity's update call below already sees
                // the new value.
                protectionPreferences.edit().putBoolean("CHECKPROTECTION", true).commit();
                ((PreventFileLossActivity) getActivity()).updateProtectionView();
                dismiss();
                break;
        }

    }
}
