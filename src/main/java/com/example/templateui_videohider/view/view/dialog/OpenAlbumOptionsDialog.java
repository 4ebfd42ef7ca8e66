/*
 * Shows a full-width menu anchored to the top of the screen for an open album, with three entries:
 * select all, sort, and a toggle between list and grid display. Select all and the display toggle
 * go straight to the OpenAlbumOptionsListener and close the menu. Sort opens OpenMenuSortDialog on
 * top, and this menu stays open until that dialog reports OK through onSortConfirmed, which
 * forwards onSortRequested and then closes the menu. The host must call setListener and supply the
 * "CHECKLISTFORMORGRIDOPENALBUM" argument.
 */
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

public class OpenAlbumOptionsDialog extends DialogFragment
        implements View.OnClickListener, OpenMenuSortDialog.SortListener {

    public interface OpenAlbumOptionsListener {
        void onDisplayModeToggled();
        void onSortRequested();
        void onSelectAllRequested();
    }

    private TextView selectAllOption, sortOption, displayListOption;
    private OpenAlbumOptionsListener listener;
    private String viewMode;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_options_open_album, null);
        // map the id of the layout
        selectAllOption = v.findViewById(R.id.txt_SelectAllDialogOpenAlbum);
        sortOption = v.findViewById(R.id.txt_SortDialogOpenAlbum);
        displayListOption = v.findViewById(R.id.txt_DisplayListFormDialogOpenAlbum);
        // The argument must be present, because a null value would throw at the equals call below.
        viewMode = getArguments().getString("CHECKLISTFORMORGRIDOPENALBUM");

        // The label offers the other mode: "GRIDOPENALBUM" shows the list-form text, and any other
        // value shows the grid text.
        if (viewMode.equals("GRIDOPENALBUM")) {
            displayListOption.setText(getResources().getString(R.string.display_list_form));
        } else {
            displayListOption.setText(getResources().getString(R.string.display_grid));
        }

        selectAllOption.setOnClickListener(this);
        sortOption.setOnClickListener(this);
        displayListOption.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SpinnerDialogDropdown);
        builder.setView(v);

        return builder.create();
    }

    // Set dialog size and gravity
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume after the dialog exists, so the full width and top gravity are
        // applied again each time the menu returns to the foreground.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.TOP);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_SelectAllDialogOpenAlbum:
                listener.onSelectAllRequested();
                dismiss();
                break;
            case R.id.txt_SortDialogOpenAlbum:
                OpenMenuSortDialog openMenuSortDialog = new OpenMenuSortDialog();
                // This menu is not dismissed here. It registers as the sort dialog's listener so
                // it can close once the sort choice is confirmed, and a Cancel in the sort dialog
                // leaves this menu open.
                openMenuSortDialog.show(getFragmentManager(), "Dialog");
                openMenuSortDialog.setListener(this);
                break;
            case R.id.txt_DisplayListFormDialogOpenAlbum:
                listener.onDisplayModeToggled();
                dismiss();
                break;
        }
    }

    public void setListener(OpenAlbumOptionsListener listener) {
        this.listener = listener;
    }

    // Called when the sort dialog is confirmed
    @Override
    public void onSortConfirmed() {
        // Called only from the sort dialog's OK. The listener acts on sort settings that the sort
        // dialog has already saved.
        listener.onSortRequested();
        dismiss();
    }
}
