/*
 * Shows the same sort choice UI as the open-album sort dialog, built from the same layout. It
 * stores the field and direction in the "SORT" shared preferences under "CHECKTOPSORT" and
 * "CHECKBOTTOMSORT", so its choices are kept apart from the open-album ones in the same file.
 * onCreateDialog marks the saved choices, and each option tap redraws its group's icons and saves
 * the value at once. OK asks the hosting MainActivity to refreshAlbums and then closes. The dialog
 * has no listener, so the cast on OK means it must be shown from MainActivity.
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

import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

public class SortDialog extends DialogFragment
        implements View.OnClickListener{

    /**
     * These values are a snapshot of the saved choices, taken when the dialog is built.
     */
    String topSort, bottomSort;
    private LinearLayout nameOption, dateOption, sizeOption, aToZOption, zToAOption;
    private ImageView nameCheck, dateCheck, sizeCheck, aToZCheck, zToACheck;
    private TextView cancelButton, okButton;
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

        // No saved value gives "DATE". "NAME" and "DATE" mark their own icons, and any other value
        // marks the size icon. For example, a stored "SIZE" fails both equals checks and reaches
        // the else branch.
        topSort = sortPreferences.getString("CHECKTOPSORT", "DATE");
        if(topSort.equals("NAME")){
            nameCheck.setImageResource(R.drawable.ic_select);
        } else if(topSort.equals("DATE")){
            dateCheck.setImageResource(R.drawable.ic_select);
        } else{
            sizeCheck.setImageResource(R.drawable.ic_select);
        }

        // The direction defaults to "AtoZ", and every other stored value, such as "ZtoA", marks
        // the Z-to-A icon.
        bottomSort = sortPreferences.getString("CHECKBOTTOMSORT", "AtoZ");
        if(bottomSort.equals("AtoZ")){
            aToZCheck.setImageResource(R.drawable.ic_select);
        } else{
            zToACheck.setImageResource(R.drawable.ic_select);
        }

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(v);
        return b.create();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null here because DialogFragment creates the dialog before requesting
        // the content view.
        Window window = getDialog().getWindow();
        // Pins the window to the top-right of the screen.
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
                // Clearing the three field icons before marking one keeps a single field shown as
                // selected.
                clearTopSelection();
                nameCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                // commit() saves synchronously, so refreshAlbums on OK reads the new value. Cancel
                // closes without undoing it.
                sortPreferences.edit().putString("CHECKTOPSORT", "NAME").commit();
                break;
            case R.id.linear_Date:
                clearTopSelection();
                dateCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences2 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences2.edit().putString("CHECKTOPSORT", "DATE").commit();
                break;
            case R.id.linear_Size:
                clearTopSelection();
                sizeCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences3 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences3.edit().putString("CHECKTOPSORT", "SIZE").commit();
                break;
            case R.id.linear_FromAtoZ:
                // The direction group works the same way with its two icons.
                clearBottomSelection();
                aToZCheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences4 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences4.edit().putString("CHECKBOTTOMSORT", "AtoZ").commit();
                break;
            case R.id.linear_FromZtoA:
                clearBottomSelection();
                zToACheck.setImageResource(R.drawable.ic_select);
                SharedPreferences sortPreferences5 = getContext().getSharedPreferences("SORT", Context.MODE_PRIVATE);
                sortPreferences5.edit().putString("CHECKBOTTOMSORT", "ZtoA").commit();
                break;
            // The cast throws a ClassCastException if the host activity is not a MainActivity.
            case R.id.txt_OkDialogSort:
                ((MainActivity) getActivity()).refreshAlbums();
                dismiss();
                break;
            case R.id.txt_CancelDialogSort:
                dismiss();
                break;
        }
    }

    /**
     * Marks all field icons unselected, and onClick sets the chosen one right after.
     */
    public void clearTopSelection() {
        nameCheck.setImageResource(R.drawable.ic_unselect);
        dateCheck.setImageResource(R.drawable.ic_unselect);
        sizeCheck.setImageResource(R.drawable.ic_unselect);
    }

    /**
     * Marks both direction icons unselected before one is set again.
     */
    public void clearBottomSelection() {
        aToZCheck.setImageResource(R.drawable.ic_unselect);
        zToACheck.setImageResource(R.drawable.ic_unselect);
    }
}
