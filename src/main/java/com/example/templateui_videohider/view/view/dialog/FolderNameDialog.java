/*
 * Asks for a new folder name and creates the folder in one of two ways, chosen by the
 * "CHECKADDFOLDER" argument. With "JUSTADDFOLDER" the name goes to MainActivity.addAlbum. With any
 * other value the dialog checks the name against all albums from AlbumDbHelper, inserts a new
 * Album and reports the name through NameListener.onNameConfirmed. Both paths first require a
 * non-empty name of at least 3 characters, and each path that closes the dialog hides the forced
 * soft keyboard.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.db.AlbumDbHelper;
import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

import java.util.ArrayList;
import java.util.List;

public class FolderNameDialog extends DialogFragment implements View.OnClickListener {


    private TextView okButton;
    private EditText nameEditText;
    private TextView cancelButton;
    /**
     * Read once in onCreateDialog; onClick compares it with "JUSTADDFOLDER" to choose the creation
     * path.
     */
    private String mode;
    InputMethodManager inputMethodManager ;
    /**
     * Used only on the database path, so it must be set through setListener before OK whenever the
     * mode is not "JUSTADDFOLDER".
     */
    private NameListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_editname_album, null);

        Bundle bd = getArguments();
        mode =  bd.getString("CHECKADDFOLDER");

        okButton = view.findViewById(R.id.txt_OkDialogEditName);
        nameEditText = view.findViewById(R.id.edt_DialogEditName);
        cancelButton = view.findViewById(R.id.txt_CancelDialogEditName);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A forced keyboard does not close along with the dialog, so every path that dismisses
        // hides it first: the buttons below, and back or a tap outside in onCancel.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_CancelDialogEditName:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.txt_OkDialogEditName:

                // Failed checks show a toast and return with the dialog still open: "" and "ab"
                // are rejected, while "abc" goes on to the mode check.
                if(nameEditText.getText().toString().isEmpty()){
                    Toast.makeText(getContext(), R.string.folder_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if(nameEditText.getText().toString().length()<3){
                    Toast.makeText(getContext(), R.string.Folder_names_must_be_between_3_and_30_characters, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Any value other than "JUSTADDFOLDER" takes the database path. The
                // "JUSTADDFOLDER" path does no duplicate check or database write here and hands
                // the name as typed to MainActivity.addAlbum.
                if(!mode.equals("JUSTADDFOLDER")){
                    AlbumDbHelper db = new AlbumDbHelper(getContext());
                    boolean isNameUnique = true;
                    List<Album> albumList = new ArrayList<>();
                    // Loads every stored album so each name can be compared. String.equals is
                    // exact and case-sensitive, so "Trips" and "trips" do not count as duplicates.
                    albumList.addAll(db.getAllAlbums());
                    for(int i=0;i<albumList.size();i++){
                        if(nameEditText.getText().toString().equals(albumList.get(i).getName())){
                            isNameUnique = false;
                            Toast.makeText(getContext(), R.string.duplicate_folder_name_please_re_enter_the_folder, Toast.LENGTH_SHORT).show();
                            // Stops at the first match and leaves the dialog open so another name
                            // can be entered.
                            break;
                        }
                    }

                    // The insert comes before the listener call, so the new album is already
                    // stored when onNameConfirmed runs.
                    if(isNameUnique == true){
                        db.insertAlbum(new Album(nameEditText.getText().toString()));
                        listener.onNameConfirmed(nameEditText.getText().toString());
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        dismiss();
                    }


                } else {
                    ((MainActivity)getActivity()).addAlbum(nameEditText.getText().toString());
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    dismiss();
                }
                break;
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or an outside tap cancels without going through onClick, so the keyboard is hidden
        // here with the edit field's window token.
        inputMethodManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        super.onCancel(dialog);
    }

    public interface NameListener{
        public void onNameConfirmed(String nameFolder);
    }

    /**
     * A plain field, so after the fragment is recreated the listener must be set again before OK
     * is used on the database path.
     */
    public void setListener(NameListener listener){
        this.listener = listener;
    }
}
