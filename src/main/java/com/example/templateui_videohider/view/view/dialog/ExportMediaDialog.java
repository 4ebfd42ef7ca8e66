/*
 * Asks whether to export one image or video, naming it in the question. The name is read from the
 * fragment's arguments in onCreateDialog. OK calls ExportMediaListener.onConfirmed, supplied
 * through setListener, then dismisses; cancel only dismisses. The dialog itself exports nothing.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

public class ExportMediaDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private TextView cancelButton;
    private TextView contentText;
    private String mediaName;
    private String selectedName;
    private ExportMediaListener listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_album, null);
        Bundle bd = getArguments();
        // No default is given, so when the key is absent the prompt shows "null" in place of the
        // name.
        mediaName =   bd.getString("NAMEVIDEOORIMAGE ");

        okButton = view.findViewById(R.id.txt_OkDialogDelete);
        cancelButton = view.findViewById(R.id.txt_CancelDialogDeleteAlbum);
        contentText = (TextView) view.findViewById(R.id.txt_contentDiaglogAlbum);
        // For a name "clip.mp4" the message is the localized question, a space, "clip.mp4", then
        // "?".
        contentText.setText(getResources().getString(R.string.are_you_sure_you_want_to_export_this) + " " + mediaName + "?");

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
                // setListener must have been called before OK is tapped; the listener runs first,
                // then the dialog closes.
                listener.onConfirmed();
                dismiss();
                break;
        }

    }

    public interface ExportMediaListener{
        public void onConfirmed();
    }


    /**
     * Kept only in a field, so a recreated fragment has no listener until this is called again.
     */
    public void setListener(ExportMediaListener listener){
        this.listener = listener;
    }
}
