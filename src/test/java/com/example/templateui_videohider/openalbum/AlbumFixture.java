/*
 * Writes hidden media the way the app stores it, as files under the app's ".private" folder on
 * external storage plus rows added through AlbumDbHelper and MediaDbHelper. It also gives the
 * album tests shared steps: opening OpenAlbumActivity, clicking views and dialogs, and reading
 * list rows. Tests seed albums and media first and then call open(). Every click helper idles the
 * main looper afterwards, so posted work and fragment transactions finish before anything is
 * asserted.
 */
package com.example.templateui_videohider.openalbum;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.example.templateui_videohider.view.db.AlbumDbHelper;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.OpenAlbumActivity;
import com.photo.video.hider.photovideohider212.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Hidden media stored the way the app stores it, and the few steps every album test repeats. */
final class AlbumFixture {
    /**
     * Every media row gets this same date string.
     */
    static final String DATE = "01/02/2023";

    private AlbumFixture() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static File external(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    /**
     * mkdirs is called on every use and its result is ignored, so an existing folder is simply
     * returned.
     */
    static File privateDir() {
        File dir = external(ctx().getString(R.string.app_name) + "/.private");
        dir.mkdirs();
        return dir;
    }

    /**
     * Adds an album row through AlbumDbHelper keyed by the given name.
     */
    static void album(String name) {
        new AlbumDbHelper(ctx()).insertAlbum(new Album("", name, "0"));
    }

    /** An image hidden as AlbumMediaFragment does: Base64 of the encoded bitmap in "<name>.txt". */
    static MediaItem2 image(String album, String name, float mb, int w, int h, String exportDir) throws IOException {
        // The bitmap is compressed as JPEG when the name ends in "jpg" and as PNG otherwise, at
        // quality 100. For example, "a.jpg" is written as JPEG bytes, Base64-encoded with line
        // breaks under Base64.DEFAULT, to ".private/a.jpg.txt".
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(name.endsWith("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, bytes);
        File hidden = new File(privateDir(), name + ".txt");
        write(hidden, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT).getBytes());
        return row(album, hidden, name, mb, exportDir);
    }

    /** A video moved into .private, with what the device's decoder would report about it. */
    static MediaItem2 video(String album, String name, float mb, String exportDir) throws IOException {
        File hidden = new File(privateDir(), name);
        // The file contents are fixed bytes; the duration and size the screens show come from the
        // shadow metadata below.
        write(hidden, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        String uri = Uri.fromFile(hidden).toString();
        // Metadata is registered under both the file URI string and the plain path, so a retriever
        // or MediaPlayer given either form finds the same values.
        for (String source : new String[]{uri, hidden.getPath()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(125000, 0));
        }
        return row(album, hidden, name, mb, exportDir);
    }

    private static MediaItem2 row(String album, File hidden, String name, float mb, String exportDir) {
        // Builds the row with the hidden file's path and an export path of external storage plus
        // exportDir plus name, for example exportDir "Movies" and name "v.mp4" give
        // <external>/Movies/v.mp4.
        MediaItem2 item = new MediaItem2(album, DATE, hidden.getPath(), name, mb, external(exportDir + "/" + name).getPath());
        new MediaDbHelper(ctx()).insertMedia(item);
        return item;
    }

    static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /**
     * Reads all rows from the database on each call and returns the first one whose path matches,
     * or null if none does.
     */
    static MediaItem2 stored(String path) {
        for (MediaItem2 item : new MediaDbHelper(ctx()).getAllMedia()) {
            if (item.getPath().equals(path)) {
                return item;
            }
        }
        return null;
    }

    static Bitmap decoded(File file) throws IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // BitmapFactory returns null when the bytes are not a decodable image, so a failed decode
        // shows up as a null result.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Makes the album screen show its items as a list, as its display switch does. */
    static void useListForm() {
        // commit() makes the setting visible before the activity is built.
        ctx().getSharedPreferences("LISTFORMORGRID", Context.MODE_PRIVATE).edit()
                .putString("CHECKLISTFORMORGRIDOPENALBUM", "LISTFORMOPENALBUM").commit();
    }

    /** Opens the album as MainActivity's album click does. */
    static OpenAlbumActivity open(String album) {
        // FileProvider keeps the cache root of the first test that shared; each test has a new one.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The album name travels in the "NAMEALBUM" extra.
        Intent intent = new Intent(ctx(), OpenAlbumActivity.class).putExtra("NAMEALBUM", album);
        OpenAlbumActivity activity = Robolectric.buildActivity(OpenAlbumActivity.class, intent).setup().get();
        // Idling after setup runs work the activity posted while starting, before the test looks
        // at the screen.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static DialogFragment dialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    /** Clicks a view inside the dialog shown last. */
    static void clickInDialog(FragmentActivity activity, int id) {
        // Throws if no fragment is tagged "Dialog" or it has no dialog.
        dialog(activity).getDialog().findViewById(id).performClick();
        idle();
    }

    static String textInDialog(FragmentActivity activity, int id) {
        return ((android.widget.TextView) dialog(activity).getDialog().findViewById(id)).getText().toString();
    }

    /** Lays the list out as the screen would, so its rows are bound. */
    static View row(RecyclerView list, int position) {
        // Measuring at an exact 480 by 1600 size and laying out makes the RecyclerView create and
        // bind holders. A position that does not fit inside that height has no holder, and the
        // itemView lookup then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView albumList(FragmentActivity activity) {
        return activity.findViewById(R.id.rcv_VideoOrImageInDate);
    }

    /** The names shown in the album, top to bottom. */
    static List<String> shownNames(FragmentActivity activity, int nameId) {
        RecyclerView list = albumList(activity);
        List<String> names = new ArrayList<>();
        // Lays the list out once per row and reads each row's name view by the id the caller
        // passes, so the list and grid forms can both be read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((android.widget.TextView) row(list, i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    /** Picks a folder in the MoveToFolderDialog shown last (row 0 is "add folder") and confirms. */
    static void moveTo(FragmentActivity activity, String albumName) {
        RecyclerView folders = dialog(activity).getDialog().findViewById(R.id.rcv_MoveOtherFolder);
        // Starts at 1 to skip the "add folder" row. Every row whose name matches is clicked, and
        // OK is pressed even if none matched.
        for (int i = 1; i < folders.getAdapter().getItemCount(); i++) {
            View folder = row(folders, i);
            if (((android.widget.TextView) folder.findViewById(R.id.txt_MoveToOtherFolder)).getText().toString().equals(albumName)) {
                folder.findViewById(R.id.linear_MoveToOtherFolder).performClick();
            }
        }
        clickInDialog(activity, R.id.txt_OkDialogMoveOtherFolder);
    }
}
