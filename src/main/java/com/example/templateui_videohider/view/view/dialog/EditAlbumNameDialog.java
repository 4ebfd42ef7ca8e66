/*
 * Lets the user rename an existing album. onCreateDialog reads the current name from the
 * "NAMEALBUM" argument ("?" if absent), pre-fills the edit field with it and forces the soft
 * keyboard open. OK checks the new text, passes the old and new names to MainActivity.renameAlbum,
 * hides the keyboard and dismisses. Cancel, back and outside taps hide the keyboard and close
 * without renaming.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

public class EditAlbumNameDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private EditText nameEditText;
    private TextView cancelButton;
    /**
     * Holds the name as it was when the dialog opened; it goes to renameAlbum as the old name,
     * while the edit field supplies the new one.
     */
    private String albumName="";
    /**
     * Set in onCreateDialog and used by onClick and onCancel, so those rely on onCreateDialog
     * having run first.
     */
    InputMethodManager inputMethodManager ;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_editname_album, null);
        Bundle bd = getArguments();
        albumName = bd.getString("NAMEALBUM", "?");

        okButton = view.findViewById(R.id.txt_OkDialogEditName);
        nameEditText = view.findViewById(R.id.edt_DialogEditName);
        cancelButton = view.findViewById(R.id.txt_CancelDialogEditName);
        nameEditText.setText(albumName);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A forced keyboard stays up after the dialog closes unless hidden, so both buttons hide
        // it before dismissing, and onCancel hides it on back or a tap outside.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_CancelDialogEditName:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.txt_OkDialogEditName:
                // Each failed check shows a toast and returns without dismissing, so the user can
                // fix the text: "" gets the empty-name toast, "ab" gets the length toast, and
                // "abc" passes. Only the lower bound of 3 characters is checked here.
                if(nameEditText.getText().toString().isEmpty()){
                    Toast.makeText(getContext(), R.string.folder_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if(nameEditText.getText().toString().length()<3){
                    Toast.makeText(getContext(), R.string.Folder_names_must_be_between_3_and_30_characters, Toast.LENGTH_SHORT).show();
                    return;
                }
                ((MainActivity)getActivity()).renameAlbum(albumName, nameEditText.getText().toString());
                // Hidden with the clicked button's window token, which belongs to the same dialog
                // window as the edit field.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dismiss();
                break;
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // No clicked view exists on cancel, so the edit field's token is used; super.onCancel
        // keeps the DialogFragment's normal cancel handling.
        inputMethodManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        super.onCancel(dialog);
    }
}
