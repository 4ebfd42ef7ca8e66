/*
 * Shared Robolectric helpers for the album tests. They start MainActivity and drain the main
 * looper. They plant hidden media on external storage together with a matching MediaDbHelper row.
 * They also drive the toolbar, the speed dial, the row popups and the dialog fragment tagged
 * "Dialog". Most helpers idle after acting, so posted work and fragment transactions settle before
 * the caller asserts.
 */
package com.example.templateui_videohider.albums;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Hidden media stored the way the import stores it, and the steps the album tests share on MainActivity. */
final class MainScreen {

    private MainScreen() {
    }

    /**
     * setup() runs create, start and resume. The idle afterwards lets anything posted to the main
     * looper during start-up run before the test looks.
     */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores an image as the import does: Base64 text in .private, a media row, the original gone. */
    static MediaItem2 hideImage(String album, String name) throws IOException {
        // A solid red 4 by 3 image lets the export tests check its size and a pixel colour after
        // the round trip.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A name ending in jpg is saved as JPEG, and any other name as PNG.
        bitmap.compress(name.endsWith("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, bytes);
        // The stored file name gets ".txt" appended, so a.png is hidden as a.png.txt holding
        // Base64 text.
        String hidden = name + ".txt";
        return hide(album, name, hidden, "Pictures", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT).getBytes());
    }

    /** Stores a video as the import does: moved into .private, a media row. */
    static MediaItem2 hideVideo(String album, String name) throws IOException {
        return hide(album, name, name, "Movies", "video".getBytes());
    }

    private static MediaItem2 hide(String album, String name, String hiddenName, String folder, byte[] content) throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // Every hidden file sits in one folder under the storage root, so two media with the same
        // hidden name overwrite each other.
        File hidden = new File(root, "Shelved Media/.private/" + hiddenName);
        hidden.getParentFile().mkdirs();
        // Only the original's folder (Pictures or Movies) is created, never the file. That leaves
        // the export a place to restore into.
        new File(root, folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(hidden)) {
            out.write(content);
        }
        // The row keeps the hidden path, read back by getPath, and the original path, read back by
        // getExport as the restore target.
        MediaItem2 media = new MediaItem2(album, "01/02/2024", hidden.getPath(), name, 0.1f,
                new File(root, folder + "/" + name).getPath());
        new MediaDbHelper(RuntimeEnvironment.getApplication()).insertMedia(media);
        return media;
    }

    static void menu(MainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item has that id, so a missing menu entry
        // fails here instead of doing nothing.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    static DialogFragment openNewFolderDialog(MainActivity activity) {
        ViewGroup fab = activity.findViewById(R.id.fabSpeedDialMainActivity);
        // Clicking the speed dial's FloatingActionButton children opens it, so its New folder
        // entry can then be found by its visible label.
        for (int i = 0; i < fab.getChildCount(); i++) {
            if (fab.getChildAt(i) instanceof FloatingActionButton) {
                fab.getChildAt(i).performClick();
            }
        }
        withText(fab, activity.getString(R.string.new_folder)).performClick();
        idle();
        return dialog(activity);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label exactly, or
     * null when none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static DialogFragment dialog(MainActivity activity) {
        // Showing and dismissing go through fragment transactions, so pending ones run first. A
        // null result means no dialog is showing under that tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    static void click(DialogFragment dialog, int id) {
        // Fails with a NullPointerException if the dialog has already gone or has no view with
        // that id.
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    /** Types a name into the new-folder or rename dialog and presses its OK. */
    static void ok(DialogFragment dialog, String name) {
        ((EditText) dialog.getDialog().findViewById(R.id.edt_DialogEditName)).setText(name);
        // OK is clicked even when validation will refuse the name. The caller checks the toast and
        // whether the dialog remains.
        click(dialog, R.id.txt_OkDialogEditName);
    }

    /** Opens the item's PopupMenu (the three dots) and picks one entry. */
    static void itemMenu(MainActivity activity, int position, int itemId) {
        item(activity, position).findViewById(R.id.txt_OptionsItemMenu).performClick();
        // The popup is not in the activity's view tree, so Robolectric's record of the latest
        // shown PopupMenu is used to reach it.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static RecyclerView recycler(MainActivity activity) {
        return activity.findViewById(R.id.rcv_Album);
    }

    static View item(MainActivity activity, int position) {
        // Idling first lets a pending refresh and layout happen. A position with no bound view
        // holder fails here.
        idle();
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    static List<String> shownNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Names come from the bound rows, not the database, so this gives the on-screen order. It
        // reads the grid's name id, so it fits only the grid layout.
        for (int i = 0; i < recycler(activity).getAdapter().getItemCount(); i++) {
            names.add(text(item(activity, i), R.id.txt_NameAlbum));
        }
        return names;
    }

    static List<String> names(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums) {
            names.add(album.getName());
        }
        return names;
    }
}
