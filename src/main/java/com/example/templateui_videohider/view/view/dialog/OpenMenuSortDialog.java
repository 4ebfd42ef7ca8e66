/*
 * Lets the user choose a sort field (name, date or size) and a direction (A to Z or Z to A) for an
 * open album. The choices are stored in the "SORT" shared preferences under "CHECKTOPSORTOPENMENU"
 * and "CHECKBOTTOMSORTOPENMENU". onCreateDialog reads both keys to mark the current choices. Each
 * option tap in onClick clears its group's icons, marks the tapped one and writes the new value at
 * once. OK only notifies the SortListener and closes, while Cancel just closes, so any choices
 * made before Cancel stay saved. setListener must be called before OK is pressed.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photo.video.hider.photovideohider212.R;

public class OpenMenuSortDialog extends DialogFragment
        implements View.OnClickListener {

    public interface SortListener {
        void onSortConfirmed();
    }

    /**
     * These values are read from preferences when the dialog is built and are not updated by later
     * taps.
     */
    private String topSort, bottomSort;
    private LinearLayout nameOption, dateOption, sizeOption, aToZOption, zToAOption;
    private ImageView nameCheck, dateCheck, sizeCheck, aToZCheck, zToACheck;
    private TextView cancelButton, okButton;
    private SortListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_sort, null);
        nameOption = v.findViewById(R.id.linear_Name);
        dateOption = v.findViewById(R.id.linear_Date);
        sizeOption = v.findViewById(R.id.linear_Size);
        aToZOption = v.findViewById(R.id.linear_FromAtoZ);
        zToAOption = v.findViewById(R.id.linear_FromZtoA);
        nameCheck = v.findViewById(R.id.imv_SelectName);
        dateCheck = v.findViewById(R.id.imv_SelectDate);
        sizeCheck = v.findViewById(R.id.imv_SelectSize);
        aToZCheck = v.findViewById(R.id.imv_SelectFromAtoZ);
        zToACheck = v.findViewById(R.id.imv_SelectFromZtoA);
        okButton = v.findViewById(R.id.txt_OkDialogSort);
        cancelButton = v.findViewById(R.id.txt_CancelDialogSort);


        // handle click
        nameOption.setOnClickListener(this);
        dateOption.setOnClickListener(this);
        sizeOption.setOnClickListener(this);
        aToZOption.setOnClickListener(this);
        zToAOption.setOnClickListener(this);

        // handle click listener for button
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // check by shared preferences
        SharedPreferences sortPreferences = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);

        // With no saved value the field defaults to "DATE". "NAME" and "DATE" mark their own
        // icons, and every other stored value, "SIZE" included, marks the size icon.
        topSort = sortPreferences.getString("CHECKTOPSORTOPENMENU", "DATE");
        if(topSort.equals("NAME")){
            nameCheck.setImageResource(R.drawable.ic_select);
        } else if(topSort.equals("DATE")){
            dateCheck.setImageResource(R.drawable.ic_select);
        } else{
            sizeCheck.setImageResource(R.drawable.ic_select);
        }

        // The direction defaults to "AtoZ", and any stored value other than "AtoZ" marks the
        // Z-to-A icon.
        bottomSort = sortPreferences.getString("CHECKBOTTOMSORTOPENMENU", "AtoZ");
        if(bottomSort.equals("AtoZ")){
            aToZCheck.setImageResource(R.drawable.ic_select);
        } else{
            zToACheck.setImageResource(R.drawable.ic_select);
        }

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(v);
        return b.create();
    }

    // set dialog gravity
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() already returns the dialog here, because DialogFragment builds the dialog
        // before it asks for a content view.
        Window window = getDialog().getWindow();
        // Anchors the dialog window to the top-right corner instead of the default center.
        window.setGravity(Gravity.TOP|Gravity.RIGHT);
        window.setAttributes(window.getAttributes());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linear_Name:
                // Clearing the whole group first keeps exactly one of the three field icons
                // marked, like a radio group.
                clearTopSelection();
                nameCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                // commit() writes synchronously, so the value is stored before OK can make the
                // listener re-sort.
                sortPreferences.edit().putString("CHECKTOPSORTOPENMENU", "NAME").commit();
                break;
            case R.id.linear_Date:
                clearTopSelection();
                dateCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences2 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences2.edit().putString("CHECKTOPSORTOPENMENU", "DATE").commit();
                break;
            case R.id.linear_Size:
                clearTopSelection();
                sizeCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences3 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences3.edit().putString("CHECKTOPSORTOPENMENU", "SIZE").commit();
                break;
            case R.id.linear_FromAtoZ:
                // The direction group follows the same pattern, so only one of its two icons stays
                // marked.
                clearBottomSelection();
                aToZCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences4 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences4.edit().putString("CHECKBOTTOMSORTOPENMENU", "AtoZ").commit();
                break;
            case R.id.linear_FromZtoA:
                clearBottomSelection();
                zToACheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences5 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences5.edit().putString("CHECKBOTTOMSORTOPENMENU", "ZtoA").commit();
                break;
            case R.id.txt_OkDialogSort:
                // The preferences already hold the choice, so the listener is only told to act on
                // them.
                listener.onSortConfirmed();
                dismiss();
                break;
            case R.id.txt_CancelDialogSort:
                dismiss();
                break;
        }
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    // clear select
    public void clearTopSelection() {
        nameCheck.setImageResource(R.drawable.ic_unselect);
        dateCheck.setImageResource(R.drawable.ic_unselect);
        sizeCheck.setImageResource(R.drawable.ic_unselect);
    }
    /**
     * Sets both direction icons to unselected before onClick marks one again.
     */
    public void clearBottomSelection() {
        aToZCheck.setImageResource(R.drawable.ic_unselect);
        zToACheck.setImageResource(R.drawable.ic_unselect);
    }
}
