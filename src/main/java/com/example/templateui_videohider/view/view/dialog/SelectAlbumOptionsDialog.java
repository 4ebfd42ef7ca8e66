package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

/**
 * Top-anchored menu offering move and info; each choice is forwarded to the listener and closes
 * the menu.
 */
public class SelectAlbumOptionsDialog extends DialogFragment
        implements View.OnClickListener {

    public interface SelectAlbumOptionsListener {
        void onMoveRequested();
        void onInfoRequested();
    }

    private TextView moveOption, infoOption;
    private SelectAlbumOptionsListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_options_select_open_album, null);
        // map the id of the layout
        moveOption = v.findViewById(R.id.txt_MoveDialogSelectOpenAlbum);
        infoOption = v.findViewById(R.id.txt_InfoDialogSelectOpenAlbum);
        infoOption.setOnClickListener(this);
        moveOption.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SpinnerDialogDropdown);
        builder.setView(v);

        return builder.create();
    }

    // Set dialog size and gravity
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, once the dialog window exists: pins it to the top and stretches it
        // to full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.TOP);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_InfoDialogSelectOpenAlbum:
                listener.onInfoRequested();
                dismiss();
                break;
            case R.id.txt_MoveDialogSelectOpenAlbum:
                // The listener is called before dismiss, so it runs while the menu is still shown.
                listener.onMoveRequested();
                dismiss();
                break;
        }
    }

    /**
     * Must be set before the user can tap an option; clicks call it without a null check.
     */
    public void setListener(SelectAlbumOptionsListener listener) {
        this.listener = listener;
    }
}
