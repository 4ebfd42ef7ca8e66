package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

/**
 * Confirms deleting one file named by the "FILENAMEINFOR" argument, which falls back to "?". The
 * deletion itself is left to DeleteFileListener.onDeleteConfirmed.
 */
public class DeleteFileDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private TextView cancelButton;
    private TextView contentText;
    private String fileName;
    private DeleteFileListener listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_album, null);
        Bundle bd = getArguments();
        fileName = bd.getString("FILENAMEINFOR", "?");

        okButton = view.findViewById(R.id.txt_OkDialogDelete);
        cancelButton = view.findViewById(R.id.txt_CancelDialogDeleteAlbum);
        contentText = (TextView) view.findViewById(R.id.txt_contentDiaglogAlbum);
        // The message is the resource text, a space, then the name, e.g. "photo.jpg" ends it as
        // "... photo.jpg" with nothing after.
        contentText.setText(getResources().getString(R.string.are_you_sure_want_to_delete_this) + " " + fileName);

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
            case R.id.txt_OkDialogDelete:
                // A recreated dialog (rotation, process restore) has no listener, so OK only closes it.
                if (listener != null) listener.onDeleteConfirmed();
                dismiss();
                break;
        }

    }

    public interface DeleteFileListener{
        public void onDeleteConfirmed();
    }


    /**
     * Set this before showing the dialog. It is not kept when the dialog is recreated.
     */
    public void setListener(DeleteFileListener listener){
        this.listener = listener;
    }
}
