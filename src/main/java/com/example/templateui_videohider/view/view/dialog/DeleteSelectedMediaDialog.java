package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

/**
 * Confirms deleting the selected images and videos. It deletes nothing itself: OK calls
 * DeleteSelectedListener.onDeleteSelectedConfirmed and dismisses, and cancel only dismisses.
 */
public class DeleteSelectedMediaDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private TextView cancelButton;
    private TextView contentText;
    private String selectedName;
    private DeleteSelectedListener listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_album, null);

        okButton = view.findViewById(R.id.txt_OkDialogDelete);
        cancelButton = view.findViewById(R.id.txt_CancelDialogDeleteAlbum);
        contentText = (TextView) view.findViewById(R.id.txt_contentDiaglogAlbum);
        contentText.setText(getResources().getString(R.string.are_you_sure_delete_the_selected_image_video));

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
                if (listener != null) listener.onDeleteSelectedConfirmed();
                dismiss();
                break;
        }

    }

    public interface DeleteSelectedListener{
        public void onDeleteSelectedConfirmed();
    }


    /**
     * Must be called before the user can tap OK. It is not kept when the dialog is recreated.
     */
    public void setListener(DeleteSelectedListener listener){
        this.listener = listener;
    }
}
