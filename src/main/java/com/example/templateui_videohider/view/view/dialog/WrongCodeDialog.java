/*
 * Shows the email address saved in the "PINSHAREDPREFERENCES" shared preferences under "EMAIL",
 * with cancel and OK texts below it.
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

import com.photo.video.hider.photovideohider212.R;

public class WrongCodeDialog extends DialogFragment
        implements View.OnClickListener {

    private TextView emailText, cancelButton, okButton;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_wrongcode, null);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PINSHAREDPREFERENCES", Context.MODE_PRIVATE);
        // When no email is stored, the literal default string is shown in its place.
        String email = sharedPreferences.getString("EMAIL", "fdf");

        emailText = v.findViewById(R.id.txt_EmailDialog);

        cancelButton = v.findViewById(R.id.txt_CancelDialog);
        okButton = v.findViewById(R.id.txt_OkDialog);



        emailText.setText(email);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(v);
        return b.create();
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view's id closes the dialog, and a click carrying any other id leaves it
        // open.
        if (view.getId() == R.id.txt_CancelDialog) {
            dismiss();
        }

    }
}
