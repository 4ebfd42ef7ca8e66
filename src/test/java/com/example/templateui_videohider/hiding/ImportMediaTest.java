/*
 * Robolectric tests that drive the import flow end to end. Source files are written to emulated
 * external storage, and matching rows are added to a fake media store provider. Each test then
 * opens OpenAlbumActivity, either through MainActivity's speed dial or directly for an album, and
 * clicks through the folder list, the media grid and the album dialogs. It finally checks the
 * media database rows, the hidden directory and the original files. Helpers idle the main looper
 * after every click, so that fragment transactions and posted work finish before anything is
 * asserted. The background part of each AsyncTask runs on the calling thread because of setUp's
 * executor override.
 */
package com.example.templateui_videohider.hiding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.templateui_videohider.view.db.AlbumDbHelper;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.example.templateui_videohider.view.view.activity.OpenAlbumActivity;
import com.example.templateui_videohider.view.view.album.AlbumMediaFragment;
import com.example.templateui_videohider.view.view.album.ImportAlbumFragment;
import com.example.templateui_videohider.view.view.album.OpenAlbumFragment;
import com.example.templateui_videohider.view.view.dialog.FolderNameDialog;
import com.example.templateui_videohider.view.view.dialog.MoveToFolderDialog;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/** Jobs 15-17: hiding images and videos picked from the device's media folders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ImportMediaTest.DeviceImageDecoder.class)
public class ImportMediaTest {

    /**
     * Robolectric's own MediaStore.Images.Media answers getBitmap with a blank 100x100 bitmap;
     * this empty shadow lets the framework's real code decode the file, as a device does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceImageDecoder {
    }

    /** The device's media store: rows of {path, display name, bucket name} per media type. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each row is {file path, display name, bucket name}. Tests fill and clear these lists
         * directly, and query reads them on every call, so changes show up on the next query.
         */
        final List<String[]> images = new ArrayList<>();
        final List<String[]> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns follow whatever projection the app asks for, so any column it
            // requests gets a value.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI whose path contains "/video/" reads the video rows, and every other URI
            // reads the image rows. Selection, args and sort are ignored, so rows come back in
            // insertion order and any filtering by extension or existence happens in the app.
            List<String[]> rows = uri.getPath().contains("/video/") ? videos : images;
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Columns other than the three known ones get the row's 1-based position as
                    // text, so the second row's id reads "2". indexOf compares arrays by
                    // reference, which finds the row's own position as long as the same array is
                    // never added twice.
                    values[c] = column.equals("_data") ? row[0]
                            : column.equals("_display_name") ? row[1]
                            : column.equals("bucket_display_name") ? row[2]
                            : String.valueOf(rows.indexOf(row) + 1);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: insert returns null and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Created fresh for every test by setUp, so rows never leak between tests.
     */
    private MediaStoreProvider mediaStore;
    private File storage;
    /**
     * The directory where imported files land. The tests expect imported images to be named with
     * ".txt" appended and videos to keep their own names.
     */
    private File hidden;

    @Before
    public void setUp() {
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // AsyncTasks run their background part at once, on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granting the permission lets the app's storage access go ahead without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storage = Environment.getExternalStorageDirectory();
        hidden = new File(storage, "Shelved Media/.private");
    }

    @Test
    public void importImagesFromMainFabIntoChosenAlbum() throws Exception {
        File camera = new File(storage, "DCIM/Camera");
        // The PNG bitmap is kept because PNG is lossless, so the hidden copy can later be compared
        // pixel for pixel.
        Bitmap pngPicture = picture(80, 60, 2);
        // JPEG is lossy, so only the dimensions of this picture are checked after import.
        File jpg = write(camera, "beach.jpg", picture(120, 90, 1), Bitmap.CompressFormat.JPEG);
        File png = write(camera, "map.png", pngPicture, Bitmap.CompressFormat.PNG);
        mediaStore.images.add(new String[]{jpg.getPath(), "beach.jpg", "Camera"});
        mediaStore.images.add(new String[]{png.getPath(), "map.png", "Camera"});

        Intent intent = fabIntent("Import image");
        assertEquals(OpenAlbumActivity.class.getName(), intent.getComponent().getClassName());
        // Opening from the main FAB passes this fixed value as the album name, along with the
        // chosen FAB item's title.
        assertEquals("NONAMEALBUMmnbhjk", intent.getStringExtra("NAMEALBUM"));
        assertEquals("Import image", intent.getStringExtra("NAMETITLEIMAGEORVIDEO"));
        OpenAlbumActivity screen = Robolectric.buildActivity(OpenAlbumActivity.class, intent).setup().get();
        // Both images share the bucket "Camera", so the folder list shows a single row.
        RecyclerView folders = list(shown(screen, ImportAlbumFragment.class));
        assertEquals(1, folders.getAdapter().getItemCount());
        click(row(folders, 0));
        AlbumMediaFragment media = shown(screen, AlbumMediaFragment.class);
        assertEquals(2, list(media).getAdapter().getItemCount());
        // Clicking a grid row selects it, so both images are selected before Import is pressed.
        click(row(list(media), 0));
        click(row(list(media), 1));
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));

        MoveToFolderDialog dialog = dialog(screen, MoveToFolderDialog.class);
        // Row 0 adds a folder; the albums follow sorted by name: Images, Videos.
        click(row(dialog.getDialog().findViewById(R.id.rcv_MoveOtherFolder), 1)
                .findViewById(R.id.linear_MoveToOtherFolder));
        click(dialog.getDialog().findViewById(R.id.txt_OkDialogMoveOtherFolder));

        // After OK in the move dialog, the screen starts MainActivity instead of returning to an
        // album.
        assertStarted(screen, MainActivity.class);
        List<MediaItem2> rows = new MediaDbHelper(screen).getAllMedia();
        assertEquals(2, rows.size());
        for (MediaItem2 row : rows) {
            File original = row.getMediaName().equals("beach.jpg") ? jpg : png;
            // Images are not copied byte for byte: they are written as text under their own name
            // with ".txt" appended.
            assertEquals(new File(hidden, original == jpg ? "beach.jpg.txt" : "map.png.txt").getPath(), row.getPath());
            assertEquals("Images", row.getAlbumName());
            assertEquals(today(), row.getAlbumDate());
            // The export column records where the file came from.
            assertEquals(original.getPath(), row.getExport());
            // Both noisy pictures compress to a few kilobytes, and both rows are expected to
            // report 0.1.
            assertEquals(0.1f, row.getSize(), 0f);
            // The original file is removed once it is hidden.
            assertFalse(original.exists());
        }
        byte[] jpgBytes = hiddenImage("beach.jpg.txt");
        // FF D8 is the JPEG start-of-image marker, so the decoded text holds JPEG bytes rather
        // than a re-encoded bitmap of another format.
        assertEquals((byte) 0xFF, jpgBytes[0]);
        assertEquals((byte) 0xD8, jpgBytes[1]);
        Bitmap jpgBack = BitmapFactory.decodeByteArray(jpgBytes, 0, jpgBytes.length);
        assertEquals(120, jpgBack.getWidth());
        assertEquals(90, jpgBack.getHeight());
        byte[] pngBytes = hiddenImage("map.png.txt");
        // Bytes 1 to 3 of the PNG signature spell "PNG", which shows the PNG stayed a PNG.
        assertEquals("PNG", new String(pngBytes, 1, 3));
        // Because PNG is lossless, an exact pixel match shows the hidden bytes are the original
        // image.
        assertTrue(BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length).sameAs(pngPicture));
    }

    @Test
    public void importVideosFromMainFabIntoNewAlbum() throws Exception {
        File movies = new File(storage, "Movies");
        File mp4 = write(movies, "clip.mp4", "mp4 bytes".getBytes());
        File gif = write(movies, "cat.gif", "gif bytes".getBytes());
        mediaStore.videos.add(new String[]{mp4.getPath(), "clip.mp4", "Movies"});
        mediaStore.videos.add(new String[]{gif.getPath(), "cat.gif", "Movies"});
        // Only the mp4's data source gets a duration. The gif has no metadata, so its grid cell
        // shows no time. 65000 ms is 65 s, which is 1 min 5 s and shows as "01:05".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), Uri.fromFile(mp4)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");

        Intent intent = fabIntent("Import video");
        assertEquals("Import video", intent.getStringExtra("NAMETITLEIMAGEORVIDEO"));
        OpenAlbumActivity screen = Robolectric.buildActivity(OpenAlbumActivity.class, intent).setup().get();
        click(row(list(shown(screen, ImportAlbumFragment.class)), 0));
        AlbumMediaFragment media = shown(screen, AlbumMediaFragment.class);
        RecyclerView grid = list(media);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Only the mp4 shows its duration.
        List<String> durations = new ArrayList<>();
        // One pass both collects any visible durations and selects each row.
        for (int i = 0; i < 2; i++) {
            TextView time = row(grid, i).findViewById(R.id.txt_TimeVideo);
            if (time.getVisibility() == View.VISIBLE) {
                durations.add(time.getText().toString());
            }
            click(row(grid, i));
        }
        assertEquals(Arrays.asList("01:05"), durations);
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));

        MoveToFolderDialog move = dialog(screen, MoveToFolderDialog.class);
        // Row 0 of the move dialog holds the add-folder control, not an album.
        click(row(move.getDialog().findViewById(R.id.rcv_MoveOtherFolder), 0)
                .findViewById(R.id.linear_AddFolderMoveToOtherFolder));
        FolderNameDialog name = dialog(screen, FolderNameDialog.class);
        ((EditText) name.getDialog().findViewById(R.id.edt_DialogEditName)).setText("Trips");
        // A valid new name creates the album, moves the selection into it, closes both dialogs and
        // starts MainActivity.
        click(name.getDialog().findViewById(R.id.txt_OkDialogEditName));

        assertStarted(screen, MainActivity.class);
        assertFalse(move.isAdded());
        assertTrue(albumNames(screen).contains("Trips"));
        List<MediaItem2> rows = new MediaDbHelper(screen).getAllMedia();
        assertEquals(2, rows.size());
        for (MediaItem2 row : rows) {
            File original = new File(movies, row.getMediaName());
            // Videos keep their exact names in the hidden directory, with no ".txt" suffix.
            File moved = new File(hidden, row.getMediaName());
            assertEquals("Trips", row.getAlbumName());
            assertEquals(moved.getPath(), row.getPath());
            assertEquals(original.getPath(), row.getExport());
            assertFalse(original.exists());
            // Video contents are moved unchanged, not encoded as images are.
            assertEquals(row.getMediaName().equals("clip.mp4") ? "mp4 bytes" : "gif bytes",
                    new String(Files.readAllBytes(moved.toPath())));
        }
    }

    @Test
    public void importIntoAnOpenAlbum() throws Exception {
        File camera = new File(storage, "DCIM/Camera");
        File jpg = write(camera, "dog.jpg", picture(40, 30, 3), Bitmap.CompressFormat.JPEG);
        mediaStore.images.add(new String[]{jpg.getPath(), "dog.jpg", "Camera"});

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 of the main album list is the "Images" album.
        click(row(main.findViewById(R.id.rcv_Album), 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenAlbumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Images", intent.getStringExtra("NAMEALBUM"));
        // Opening from an album carries no title extra. The import kind instead comes from the
        // album screen's own FAB item.
        assertEquals(null, intent.getStringExtra("NAMETITLEIMAGEORVIDEO"));
        OpenAlbumActivity screen = Robolectric.buildActivity(OpenAlbumActivity.class, intent).setup().get();
        OpenAlbumFragment album = shown(screen, OpenAlbumFragment.class);
        // An empty album shows its placeholder.
        assertEquals(View.VISIBLE, album.getView().findViewById(R.id.linear_NotThingInOpenAlbum).getVisibility());

        pickFabItem(album.getView().findViewById(R.id.fabSpeedDialOpenAlbum), "Import image");
        click(row(list(shown(screen, ImportAlbumFragment.class)), 0));
        AlbumMediaFragment media = shown(screen, AlbumMediaFragment.class);
        click(row(list(media), 0));
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));

        // Importing from inside an album returns to the album fragment rather than starting
        // MainActivity.
        album = shown(screen, OpenAlbumFragment.class);
        // The placeholder is hidden once the album has an item.
        assertEquals(View.GONE, album.getView().findViewById(R.id.linear_NotThingInOpenAlbum).getVisibility());
        RecyclerView items = album.getView().findViewById(R.id.rcv_VideoOrImageInDate);
        assertEquals(1, items.getAdapter().getItemCount());
        List<MediaItem2> rows = new MediaDbHelper(screen).getAllMedia();
        assertEquals(1, rows.size());
        assertEquals("Images", rows.get(0).getAlbumName());
        assertEquals(new File(hidden, "dog.jpg.txt").getPath(), rows.get(0).getPath());
        byte[] dog = hiddenImage("dog.jpg.txt");
        // A height of 30 identifies the decoded image as the 40x30 dog picture.
        assertEquals(30, BitmapFactory.decodeByteArray(dog, 0, dog.length).getHeight());
        assertFalse(jpg.exists());
    }

    @Test
    public void imagesOfOneNameNeverOverwriteEachOther_undecodableFileNotHidden() throws Exception {
        File camera = new File(storage, "DCIM/Camera");
        File jpg = write(camera, "same.jpg", picture(30, 20, 7), Bitmap.CompressFormat.JPEG);
        File png = write(camera, "same.png", picture(10, 40, 8), Bitmap.CompressFormat.PNG);
        // Text bytes with a .jpg name cannot be decoded as an image.
        File broken = write(camera, "broken.jpg", "not a picture".getBytes());
        for (File file : new File[]{jpg, png, broken}) {
            mediaStore.images.add(new String[]{file.getPath(), file.getName(), "Camera"});
        }
        OpenAlbumActivity screen = openAlbum("Images");
        pickFabItem(shown(screen, OpenAlbumFragment.class).getView().findViewById(R.id.fabSpeedDialOpenAlbum), "Import image");
        click(row(list(shown(screen, ImportAlbumFragment.class)), 0));
        AlbumMediaFragment media = shown(screen, AlbumMediaFragment.class);
        for (int i = 0; i < 3; i++) {
            click(row(list(media), i));
        }
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));

        shown(screen, OpenAlbumFragment.class);
        List<String> names = new ArrayList<>();
        for (MediaItem2 row : new MediaDbHelper(screen).getAllMedia()) {
            names.add(row.getMediaName());
        }
        // Only the two decodable files get rows. The jpg and png share a base name but keep their
        // extensions, so their hidden files differ.
        assertEquals(Arrays.asList("same.jpg", "same.png"), names);
        byte[] jpgBytes = hiddenImage("same.jpg.txt");
        assertEquals(30, BitmapFactory.decodeByteArray(jpgBytes, 0, jpgBytes.length).getWidth());
        byte[] pngBytes = hiddenImage("same.png.txt");
        assertEquals(40, BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length).getHeight());
        // A file that does not decode is not hidden, and it stays where it was.
        assertTrue(broken.exists());
        // Exactly two files are in the hidden directory, so nothing was written for the broken
        // file.
        assertEquals(2, hidden.list().length);

        // Another folder's same.jpg does not overwrite the hidden one; it stays where it is.
        File other = write(new File(storage, "Download"), "same.jpg", picture(50, 10, 9), Bitmap.CompressFormat.JPEG);
        // Clearing and re-adding leaves "Download" as the only folder to import from.
        mediaStore.images.clear();
        mediaStore.images.add(new String[]{other.getPath(), other.getName(), "Download"});
        pickFabItem(shown(screen, OpenAlbumFragment.class).getView().findViewById(R.id.fabSpeedDialOpenAlbum), "Import image");
        click(row(list(shown(screen, ImportAlbumFragment.class)), 0));
        media = shown(screen, AlbumMediaFragment.class);
        click(row(list(media), 0));
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));
        shown(screen, OpenAlbumFragment.class);
        jpgBytes = hiddenImage("same.jpg.txt");
        // The width is still 30, so the hidden same.jpg is the first picture and not the 50-wide
        // one.
        assertEquals(30, BitmapFactory.decodeByteArray(jpgBytes, 0, jpgBytes.length).getWidth());
        assertTrue(other.exists());
    }

    @Test
    public void imageFoldersListOnlyJpgAndPngFiles() throws Exception {
        File camera = new File(storage, "DCIM/Camera");
        File jpg = write(camera, "a.jpg", picture(20, 20, 4), Bitmap.CompressFormat.JPEG);
        File png = write(camera, "b.png", picture(20, 20, 5), Bitmap.CompressFormat.PNG);
        File upper = write(camera, "c.JPG", picture(20, 20, 6), Bitmap.CompressFormat.JPEG);
        // This gif exists on disk but has no media store row, so it cannot appear.
        write(camera, "d.gif", "gif".getBytes());
        // A folder whose only image row points at a file that is gone: nothing to import there.
        write(new File(storage, "Pictures/Old"), "x.gif", "gif".getBytes());
        // This row points at a file that was never written, while x.gif sits in the same directory
        // with no row.
        mediaStore.images.add(new String[]{new File(storage, "Pictures/Old/gone.jpg").getPath(), "gone.jpg", "Old"});
        for (File file : new File[]{jpg, png, upper}) {
            mediaStore.images.add(new String[]{file.getPath(), file.getName(), "Camera"});
        }

        OpenAlbumActivity screen = openAlbum("Images");
        pickFabItem(shown(screen, OpenAlbumFragment.class).getView().findViewById(R.id.fabSpeedDialOpenAlbum), "Import image");
        RecyclerView folders = list(shown(screen, ImportAlbumFragment.class));
        // One row per folder; only *.jpg and *.png count (case-sensitive).
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals("Camera", text(row(folders, 0), R.id.txt_NameAlbumImportAlbum));
        // Only a.jpg and b.png are counted. c.JPG is dropped because the extension check is
        // case-sensitive.
        assertEquals("2", text(row(folders, 0), R.id.txt_NumberAlbumImportAlbum));
        click(row(folders, 0));
        assertEquals(2, list(shown(screen, AlbumMediaFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void videoFoldersCountMp4AndGifAndMoveThemUnchanged() throws Exception {
        File movies = new File(storage, "Movies");
        File mp4 = write(movies, "clip.mp4", "mp4".getBytes());
        File gif = write(movies, "cat.gif", "gif".getBytes());
        // The avi and png exist on disk without media store rows, so they never reach the video
        // lists.
        write(movies, "old.avi", "avi".getBytes());
        write(movies, "still.png", "png".getBytes());
        File rec = write(new File(storage, "Recordings"), "rec.mp4", "rec".getBytes());
        mediaStore.videos.add(new String[]{mp4.getPath(), "clip.mp4", "Movies"});
        mediaStore.videos.add(new String[]{gif.getPath(), "cat.gif", "Movies"});
        mediaStore.videos.add(new String[]{rec.getPath(), "rec.mp4", "Recordings"});

        OpenAlbumActivity screen = openAlbum("Videos");
        pickFabItem(shown(screen, OpenAlbumFragment.class).getView().findViewById(R.id.fabSpeedDialOpenAlbum), "Import video");
        RecyclerView folders = list(shown(screen, ImportAlbumFragment.class));
        // Movies and Recordings each hold at least one mp4 or gif, so both folders are listed,
        // with Movies first.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Movies", text(row(folders, 0), R.id.txt_NameAlbumImportAlbum));
        assertEquals("2", text(row(folders, 0), R.id.txt_NumberAlbumImportAlbum));
        assertEquals("1", text(row(folders, 1), R.id.txt_NumberAlbumImportAlbum));
        click(row(folders, 0));
        AlbumMediaFragment media = shown(screen, AlbumMediaFragment.class);
        RecyclerView grid = list(media);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The gif is the row that shows no duration.
        int gifRow = row(grid, 0).findViewById(R.id.txt_TimeVideo).getVisibility() == View.GONE ? 0 : 1;
        click(row(grid, gifRow));
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));

        shown(screen, OpenAlbumFragment.class);
        List<MediaItem2> rows = new MediaDbHelper(screen).getAllMedia();
        assertEquals(1, rows.size());
        assertEquals("Videos", rows.get(0).getAlbumName());
        assertEquals("cat.gif", rows.get(0).getMediaName());
        assertEquals("gif", new String(Files.readAllBytes(new File(hidden, "cat.gif").toPath())));
        assertFalse(gif.exists());
        // The mp4 was not selected, so it stays in place.
        assertTrue(mp4.exists());
    }

    @Test
    public void importErrorPaths() throws Exception {
        File camera = new File(storage, "DCIM/Camera");
        File jpg = write(camera, "keep.jpg", picture(20, 20, 9), Bitmap.CompressFormat.JPEG);
        mediaStore.images.add(new String[]{jpg.getPath(), "keep.jpg", "Camera"});
        OpenAlbumActivity screen = Robolectric.buildActivity(OpenAlbumActivity.class, fabIntent("Import image")).setup().get();
        click(row(list(shown(screen, ImportAlbumFragment.class)), 0));
        AlbumMediaFragment media = shown(screen, AlbumMediaFragment.class);
        // This label reports how many files are currently selected.
        TextView selected = media.getView().findViewById(R.id.txt_ImportAlbum);
        click(row(list(media), 0));
        assertEquals("Selected 1", selected.getText().toString());
        // Clicking a selected row again deselects it, so the count returns to 0.
        click(row(list(media), 0));
        assertEquals("Selected 0", selected.getText().toString());
        // Import still opens the move dialog when nothing is selected.
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));

        // OK before an album is picked does nothing.
        MoveToFolderDialog move = dialog(screen, MoveToFolderDialog.class);
        click(move.getDialog().findViewById(R.id.txt_OkDialogMoveOtherFolder));
        assertTrue(move.getDialog().isShowing());
        // A new album needs a fresh name of at least 3 characters.
        click(row(move.getDialog().findViewById(R.id.rcv_MoveOtherFolder), 0)
                .findViewById(R.id.linear_AddFolderMoveToOtherFolder));
        FolderNameDialog name = dialog(screen, FolderNameDialog.class);
        EditText edit = name.getDialog().findViewById(R.id.edt_DialogEditName);
        // Each pair holds an input and the toast it must produce. Empty, too short and duplicate
        // names are all refused while the dialog stays open.
        String[][] refused = {{"", "Folder name can not be empty"},
                {"ab", "Folder names must be between 3 and 30 characters"},
                {"Images", "Duplicate folder name, please enter another name"}};
        for (String[] attempt : refused) {
            edit.setText(attempt[0]);
            click(name.getDialog().findViewById(R.id.txt_OkDialogEditName));
            assertEquals(attempt[1], ShadowToast.getTextOfLatestToast());
            assertTrue(name.getDialog().isShowing());
        }
        // Cancelling the name dialog closes it without creating an album.
        click(name.getDialog().findViewById(R.id.txt_CancelDialogEditName));
        assertFalse(name.isAdded());
        // No album was added by the refused names or by cancelling, so only the two existing
        // albums remain.
        assertEquals(Arrays.asList("Images", "Videos"), albumNames(screen));
        click(move.getDialog().findViewById(R.id.txt_CancelDialogMoveOtherFolder));
        assertFalse(move.isAdded());
        // Cancelling the move dialog starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With no file selected, picking an album hides nothing and leaves the file in place.
        click(media.getView().findViewById(R.id.txt_ImportImageOrVideo));
        move = dialog(screen, MoveToFolderDialog.class);
        // Row 0 adds a folder and the albums follow sorted by name, so row 2 is "Videos".
        click(row(move.getDialog().findViewById(R.id.rcv_MoveOtherFolder), 2)
                .findViewById(R.id.linear_MoveToOtherFolder));
        click(move.getDialog().findViewById(R.id.txt_OkDialogMoveOtherFolder));
        assertStarted(screen, MainActivity.class);
        assertTrue(new MediaDbHelper(screen).getAllMedia().isEmpty());
        assertTrue(jpg.exists());
        // File.list returns an array only for an existing directory, so this also shows the hidden
        // directory was created even though nothing was hidden.
        assertEquals(0, hidden.list().length);
    }

    // ---- helpers ----

    /** Starts MainActivity, picks the FAB item and returns the intent it starts. */
    private static Intent fabIntent(String item) {
        // A fresh MainActivity is built for each call, so its started-activity queue holds only
        // the intent from this pick.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickFabItem(main.findViewById(R.id.fabSpeedDialMainActivity), item);
        // Returns null if the chosen item started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String today() {
        // Uses the same day-month-year pattern the tests expect in a row's album date.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    /** The bytes of a hidden image: its file holds them as Base64 text. */
    private byte[] hiddenImage(String name) throws Exception {
        File file = new File(hidden, name);
        assertTrue(file.getPath(), file.exists());
        // The hidden file holds Base64 text, which is decoded here back into the original image
        // bytes.
        return Base64.decode(new String(Files.readAllBytes(file.toPath())), Base64.DEFAULT);
    }

    private static List<String> albumNames(Context context) {
        List<String> names = new ArrayList<>();
        // Reads every album from the album database, in the order that helper returns them.
        for (Album album : new AlbumDbHelper(context).getAllAlbums()) {
            names.add(album.getName());
        }
        return names;
    }

    private static void assertStarted(Activity from, Class<?> activity) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // asserted only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(activity.getName(), next.getComponent().getClassName());
    }

    /** OpenAlbumActivity for an album, with the extra MainActivity sends on an album click. */
    private static OpenAlbumActivity openAlbum(String name) {
        // Builds the intent directly, without clicking through MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAlbumActivity.class);
        intent.putExtra("NAMEALBUM", name);
        return Robolectric.buildActivity(OpenAlbumActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A noisy picture, so that its file is a few kilobytes. */
    private static Bitmap picture(int width, int height, long seed) {
        // A fixed seed makes each picture, and so each file's bytes, the same on every run.
        Random random = new Random(seed);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The alpha is forced opaque and the colour is random per pixel, so compression
                // cannot shrink the file much.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        return bitmap;
    }

    private static File write(File dir, String name, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG loss low, and PNG ignores the quality setting.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static File write(File dir, String name, byte[] bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes raw bytes, for files that must not be valid images or that stand for videos.
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Opens the speed dial with its button, then picks the item with the given title. */
    private static void pickFabItem(ViewGroup fab, String title) {
        // Child 1 of the speed dial is its button and child 0 holds the item labels, so opening it
        // first makes the items clickable.
        click(fab.getChildAt(1));
        ViewGroup items = (ViewGroup) fab.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            // contentEquals is used because getText returns a CharSequence, which may not be a
            // String.
            if (title.contentEquals(item.getText())) {
                click(item);
                return;
            }
        }
        // Fails the test if no item has the requested title.
        throw new AssertionError("no item " + title);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        idle();
        // Pending fragment transactions are executed after idling the looper, so a replace
        // committed by a click is applied before the lookup.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Every screen fragment sits in this one container. The cast throws if a different
        // fragment is showing, which fails the test at the step that went wrong.
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.linear_mainPincode));
    }

    /** The dialog on top: dialogs all use the tag "Dialog", the last one shown is found first. */
    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        idle();
        // All dialogs share the tag "Dialog", and the lookup returns the most recently added one,
        // so this is the dialog on top.
        T dialog = type.cast(activity.getSupportFragmentManager().findFragmentByTag("Dialog"));
        // A dialog that was dismissed or never shown fails here.
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /** The list of ImportAlbumFragment and AlbumMediaFragment (one layout). */
    private static RecyclerView list(Fragment fragment) {
        // Both fragments inflate the same layout, so one id reaches either list.
        return fragment.getView().findViewById(R.id.rcv_importAlbum);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480x4000 size makes the RecyclerView bind its rows,
        // and that height leaves room for every row these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position that is outside the adapter, or not laid out, fails here with the row number.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails the test.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // Runs every task due on the main looper, including work posted from click handlers and
        // AsyncTask results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
