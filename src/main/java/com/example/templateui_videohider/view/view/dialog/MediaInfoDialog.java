/*
 * Shows details of one image or video: file name, size in MB, date, format, resolution and, when
 * given, duration. Every value arrives as a string in the fragment's arguments. onCreateDialog
 * appends each value to a localized label, makes the duration row visible only when a duration is
 * supplied, and closes the dialog from an inline OK listener.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

public class MediaInfoDialog extends DialogFragment {
    private TextView okButton;
    private TextView fileNameText;
    private TextView sizeText;
    private TextView dateText;
    private TextView formatText;
    private TextView resolutionText;
    private TextView timeText;

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_infor_video_or_image_in_date, null);

        fileNameText = view.findViewById(R.id.txt_FileNameInforVIdeoOrImageInDate);
        sizeText = view.findViewById(R.id.txt_SizeInforVIdeoOrImageInDate);
        dateText = view.findViewById(R.id.txt_DateInforVIdeoOrImageInDate);
        formatText = view.findViewById(R.id.txt_FormatInforVIdeoOrImageInDate);
        resolutionText = view.findViewById(R.id.txt_ResolutionInforVIdeoOrImageInDate);
        timeText = view.findViewById(R.id.txt_TimeInforVIdeoOrImageInDate);
        okButton = view.findViewById(R.id.txt_OkDialogInforVIdeoOrImageInDate);

        Bundle bd = getArguments();
        String fileName = bd.getString("FILENAMEINFOR");
        String sizeValue = bd.getString("SIZEINFOR");
        String dateValue = bd.getString("DATEINFOR");
        String formatValue = bd.getString("FORMATINFOR");
        String resolutionValue = bd.getString("RESOLUTIONINFOR");
        // Defaults to "" so that an absent duration can be tested with isEmpty; the other keys
        // have no default and give null when missing.
        String durationValue = bd.getString("TIMEVIDEOINFOR", "");

        fileNameText.setText(getResources().getString(R.string.file_name_info) + " " + fileName);
        // The size arrives already formatted; for "2.5" the row reads the size label followed by "
        // 2.5 MB".
        sizeText.setText(getResources().getString(R.string.size_info) + " " + sizeValue + " MB");
        dateText.setText(getResources().getString(R.string.date_info) + " " + dateValue);
        formatText.setText(getResources().getString(R.string.format_info) + " " + formatValue);
        resolutionText.setText(getResources().getString(R.string.resolution_info) + " " + resolutionValue);
        // When no duration is passed, for example for an image, the row keeps the visibility the
        // layout gives it.
        if(!durationValue.isEmpty()){
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(getResources().getString(R.string.time_info) + " " + durationValue);
        }

        // An anonymous listener is used because this class does not implement
        // View.OnClickListener; OK only dismisses.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }
}
