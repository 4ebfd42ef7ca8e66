/*
 * Asks the user to confirm deleting one album, named by the "NAMEALBUM" argument, which falls back
 * to "?" when absent. OK passes that name to MainActivity.deleteAlbum and then dismisses; cancel
 * only dismisses. The host activity must be a MainActivity, because onClick casts it.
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

public class DeleteAlbumDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private TextView cancelButton;
    private String albumName;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_album, null);
        Bundle bd = getArguments();
        // Kept in a field because onClick runs later than onCreateDialog and needs the name to
        // pass on.
        albumName = bd.getString("NAMEALBUM", "?");

        okButton = view.findViewById(R.id.txt_OkDialogDelete);
        cancelButton = view.findViewById(R.id.txt_CancelDialogDeleteAlbum);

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
            // The cast means this dialog must be shown from MainActivity. The delete call comes
            // before dismiss, so the activity acts first.
            case R.id.txt_OkDialogDelete:
                ((MainActivity)getActivity()).deleteAlbum(albumName);
                dismiss();
                break;
        }

    }
}
