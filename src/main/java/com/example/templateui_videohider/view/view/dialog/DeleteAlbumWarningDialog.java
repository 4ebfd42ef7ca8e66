/*
 * Confirms deleting the albums the user has selected, on the same layout as the single-album
 * delete with its message replaced. It reads no arguments and holds no selection. OK calls
 * MainActivity.deleteSelectedAlbums, which works out the selected albums, then dismisses; cancel
 * only dismisses.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

public class DeleteAlbumWarningDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private TextView cancelButton;
    private TextView contentText;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_album, null);

        okButton = view.findViewById(R.id.txt_OkDialogDelete);
        cancelButton = view.findViewById(R.id.txt_CancelDialogDeleteAlbum);

        contentText = (TextView)view.findViewById(R.id.txt_contentDiaglogAlbum);
        // Replaces the shared delete layout's text with a general are-you-sure prompt, since no
        // single album name applies.
        contentText.setText(R.string.are_you_sure_delete);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_CancelDialogDeleteAlbum:
                dismiss();
                break;
            // As with DeleteAlbumDialog, the cast works only when the dialog is shown from
            // MainActivity.
            case R.id.txt_OkDialogDelete:
                ((MainActivity)getActivity()).deleteSelectedAlbums();
                dismiss();
                break;
        }

    }
}
