/*
 * Shows a custom confirm dialog built from the album-delete layout. That layout's OK and cancel
 * text views serve as this dialog's buttons, and the fragment itself listens for their clicks.
 * onCreateDialog inflates the view, keeps the three views in fields and swaps in the protection
 * text before handing the view to the builder.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.example.templateui_videohider.view.view.activity.DeviceAdministratorActivity;
import com.photo.video.hider.photovideohider212.R;

/**
 * Confirms switching on protection; OK opens DeviceAdministratorActivity, which records the
 * choice. The hosting PreventFileLossActivity refreshes when it resumes.
 */
public class ActivateProtectionDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private TextView cancelButton;
    private TextView contentText;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating with a null parent works here because setView gives the AlertDialog the view
        // to place in its own container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_album, null);
        okButton = view.findViewById(R.id.txt_OkDialogDelete);
        cancelButton = view.findViewById(R.id.txt_CancelDialogDeleteAlbum);
        contentText = view.findViewById(R.id.txt_contentDiaglogAlbum);

        contentText.setText(getResources().getString(R.string.activate_protection_content));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only the two ids wired above reach a branch. Any other id
        // does nothing.
        switch (view.getId()){
            case R.id.txt_CancelDialogDeleteAlbum:
                dismiss();
                break;
            case R.id.txt_OkDialogDelete:
                // Cancel only dismisses, so DeviceAdministratorActivity is never started and no
                // choice is made. OK starts it and then dismisses.
                startActivity(new Intent(getActivity(), DeviceAdministratorActivity.class));
                dismiss();
                break;
        }

    }
}
