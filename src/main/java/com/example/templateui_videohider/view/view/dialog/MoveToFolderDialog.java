/*
 * Shows a dialog that lists saved albums, sorted by name by AlbumDbHelper, with an extra
 * add-folder row at the top, and reports the chosen folder name to a FolderPickListener.
 * MoveToFolderAdapter sends row taps back here. Tapping an album stores its name, and OK passes
 * that name on. Tapping the add row opens FolderNameDialog, and the name it confirms is passed on
 * directly. The caller must supply the "CHECKMOVETOOTHERFOLDERDIALOG" argument, which is only
 * forwarded to FolderNameDialog. The caller must also call setListener before the user can press
 * OK or confirm a new name.
 */
package com.example.templateui_videohider.view.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.templateui_videohider.view.adapter.MoveToFolderAdapter;
import com.example.templateui_videohider.view.db.AlbumDbHelper;
import com.example.templateui_videohider.view.model.Album;
import com.photo.video.hider.photovideohider212.R;

import java.util.ArrayList;
import java.util.List;

public class MoveToFolderDialog extends DialogFragment
        implements View.OnClickListener,
        MoveToFolderAdapter.OnFolderActionListener,
        FolderNameDialog.NameListener {

    public interface FolderPickListener {
        void onFolderPicked(String folderName);
    }

    private TextView cancelButton, okButton;
    private RecyclerView recyclerView;
    private MoveToFolderAdapter adapter;
    private AlbumDbHelper folderRepository;
    private List<Album> folders;
    /**
     * Holds the name of the last album row tapped. It stays null until a row is chosen, and OK
     * does nothing while it is null.
     */
    private String selectedFolder = null;
    /**
     * Read from the arguments in onCreateDialog and passed unchanged to FolderNameDialog under
     * "CHECKADDFOLDER".
     */
    private String addFolderMode;
    private FolderPickListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_move_to_other_folder, null);
        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // bundle.
        addFolderMode = getArguments().getString("CHECKMOVETOOTHERFOLDERDIALOG");
        cancelButton = v.findViewById(R.id.txt_CancelDialogMoveOtherFolder);
        okButton = v.findViewById(R.id.txt_OkDialogMoveOtherFolder);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Initialize database repository and load folders
        folderRepository = new AlbumDbHelper(getContext());
        folders = new ArrayList<>();
        // After the add-folder item is inserted at index 0, every album row sits one position
        // after its index in the sorted database list.
        folders.addAll(folderRepository.getAlbumsSortedByName());

        // Add the "add new folder" button item
        folders.add(0, new Album("1"));

        // Build the RecyclerView list
        recyclerView = v.findViewById(R.id.rcv_MoveOtherFolder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MoveToFolderAdapter(getContext(), folders);
        recyclerView.setAdapter(adapter);
        // The adapter reports album taps through onFolderSelected and the add-folder tap through
        // onAddFolderClick.
        adapter.setListener(this);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(v);
        return b.create();
    }

    // button listener
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_CancelDialogMoveOtherFolder:
                dismiss();
                break;
            case R.id.txt_OkDialogMoveOtherFolder:
                // With nothing selected, OK does nothing and the dialog stays open.
                if (selectedFolder != null) {
                    listener.onFolderPicked(selectedFolder);
                    dismiss();
                }
                break;
        }
    }

    public void setListener(FolderPickListener listener) {
        this.listener = listener;
    }

    // Called when a folder item is selected
    @Override
    public void onFolderSelected(Album folder) {
        // Tapping another row simply replaces the stored name, so only the most recent tap counts
        // when OK is pressed.
        selectedFolder = folder.getName();
    }

    // Called when "add new folder" was clicked
    @Override
    public void onAddFolderClick() {
        FolderNameDialog dialog = new FolderNameDialog();
        Bundle b = new Bundle();
        b.putString("CHECKADDFOLDER", addFolderMode);
        dialog.setArguments(b);
        dialog.show(getActivity().getSupportFragmentManager(), "Dialog");
        // The listener is attached after show(), but the fragment transaction commits later, so
        // the listener is in place before the user can confirm a name.
        dialog.setListener(this);
    }

    // Called when a new folder name was confirmed
    @Override
    public void onNameConfirmed(String folderName) {
        // The new name goes straight to the caller, skipping OK and ignoring any album selected
        // earlier.
        listener.onFolderPicked(folderName);
        dismiss();
    }
}
