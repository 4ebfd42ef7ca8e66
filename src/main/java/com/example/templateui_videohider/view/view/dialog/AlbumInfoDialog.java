/*
 * Shows a read-only summary of one album: its name, what it includes and its total capacity in MB.
 * Each value is read as a string from the fragment's arguments and appended to a localized label.
 * onCreateDialog fills the three text views and wraps the layout in an AlertDialog with the
 * SpinnerDialogDropdown style. onResume then widens the window, and the OK text view dismisses the
 * dialog through onClick.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

public class AlbumInfoDialog extends DialogFragment implements View.OnClickListener {
    private TextView okButton;
    private TextView albumNameText;
    private TextView totalCapacityText;
    private TextView includeText;

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent because the AlertDialog builder, not a container,
        // receives the view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_infor_select_open_menu, null);

        okButton = view.findViewById(R.id.txt_OkDialogInforSelectOpenAlbum);
        albumNameText = view.findViewById(R.id.txt_AlbumNameInforSelectOpenAlbum);
        includeText = view.findViewById(R.id.txt_IncludeInforSelectOpenAlbum);
        totalCapacityText = view.findViewById(R.id.txt_TotalCapacityInforSelectOpenAlbum);

        // The arguments must be set before the dialog is shown. A key with no value gives null,
        // which the concatenations below print as the text "null".
        Bundle bundle = getArguments();
        String albumName = bundle.getString("ALBUMNAMEINFOR");
        String include = bundle.getString("INCLUDEINFOR");
        String totalCapacity = bundle.getString("TOTALCAPACITYINFOR ");

        albumNameText.setText(getResources().getString(R.string.album_name_info) + albumName);
        // The capacity arrives already formatted; only the " MB" unit is appended here.
        totalCapacityText.setText(getResources().getString(R.string.total_capacity_info)  + totalCapacity + " MB");
        includeText.setText(getResources().getString(R.string.include_info) + include);

        okButton.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SpinnerDialogDropdown);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        //set width của dialog
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // Only the OK view is registered with this listener, so the switch has a single case.
        switch (view.getId()){
            case R.id.txt_OkDialogInforSelectOpenAlbum:
                dismiss();
                break;
        }
    }
}
