/*
 * Drives MainActivity's album features the way a user would. Each test plants hidden media through
 * MainScreen and starts the screen. It then acts through the toolbar, popups, dialogs and row
 * clicks. Finally it checks the album and media databases, the files on storage and what the rows
 * show. AsyncTasks run inline and the main looper is idled after each action, so an export's
 * background work and its onPostExecute finish before any assertion.
 */
package com.example.templateui_videohider.albums;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.templateui_videohider.view.adapter.AlbumGridAdapter;
import com.example.templateui_videohider.view.adapter.AlbumListAdapter;
import com.example.templateui_videohider.view.db.AlbumDbHelper;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.example.templateui_videohider.view.view.activity.SettingActivity;
import com.example.templateui_videohider.view.view.activity.WebViewPrivacyPolicyActivity;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.templateui_videohider.albums.MainScreen.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album jobs of MainActivity (jobs 7 to 14), each driven as the user does it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {
    /**
     * These helpers open the test application's databases, the ones the activity writes, so the
     * tests can read the screen's changes directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlbumDbHelper albumDb = new AlbumDbHelper(app);
    private final MediaDbHelper mediaDb = new MediaDbHelper(app);

    @Before
    public void setUp() {
        // AsyncTasks run their background part at once, on the calling thread, so none is still
        // running when a test ends.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void albumListSeedsAlbumsCountsHiddenMediaAndRemembersLayout() throws Exception {
        // Two images in Images let the count and the cover be checked. The count is "2" and the
        // cover is the first image's hidden path.
        MediaItem2 first = hideImage("Images", "a.png");
        hideImage("Images", "b.png");
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();

        List<Album> albums = albumDb.getAllAlbums();
        // Starting with an empty album table seeds Images and Videos, in that order. Videos has no
        // media, so its count is "0".
        assertEquals(Arrays.asList("Images", "Videos"), names(albums));
        assertEquals("2", albums.get(0).getNumber());
        assertEquals(first.getPath(), albums.get(0).getImage());
        assertEquals("0", albums.get(1).getNumber());
        assertEquals("2", text(item(activity, 0), R.id.txt_NumberAlbum));
        assertTrue(recycler(activity).getAdapter() instanceof AlbumGridAdapter);

        // The chosen layout is stored, so a new activity started after this one is destroyed comes
        // up as a list.
        menu(activity, R.id.action_DisplayList);
        assertTrue(recycler(activity).getAdapter() instanceof AlbumListAdapter);
        controller.pause().stop().destroy();

        MainActivity again = start().get();
        assertTrue(recycler(again).getAdapter() instanceof AlbumListAdapter);
        assertEquals("Images", text(item(again, 0), R.id.txt_NameAlbumListForm));
        // Starting a second time does not seed another pair of albums.
        assertEquals(2, albumDb.getAllAlbums().size());
    }

    @Test
    public void newFolderFromFabAddsAlbum() {
        MainActivity activity = start().get();
        DialogFragment dialog = openNewFolderDialog(activity);

        // A valid new name closes the dialog and appends the album after the seeded two. The grid
        // shows it at position 2.
        ok(dialog, "Trips");

        assertEquals(Arrays.asList("Images", "Videos", "Trips"), names(albumDb.getAllAlbums()));
        assertEquals("Trips", text(item(activity, 2), R.id.txt_NameAlbum));
        assertNull(dialog(activity));
    }

    @Test
    public void sortDialogOrdersAlbumsByNameZtoA() {
        for (String name : new String[]{"Bravo", "Alpha", "Charlie"}) {
            // With albums already present, nothing is seeded, and before any sort the screen shows
            // insertion order.
            albumDb.insertAlbum(new Album(name));
        }
        MainActivity activity = start().get();
        assertEquals(Arrays.asList("Bravo", "Alpha", "Charlie"), shownNames(activity));

        menu(activity, R.id.action_Sort);
        DialogFragment dialog = dialog(activity);
        // The dialog picks Name and then Z to A. OK applies that order to the list at once.
        click(dialog, R.id.linear_Name);
        click(dialog, R.id.linear_FromZtoA);
        click(dialog, R.id.txt_OkDialogSort);

        assertEquals(Arrays.asList("Charlie", "Bravo", "Alpha"), shownNames(activity));
    }

    @Test
    public void renameAlbumFromItemMenuMovesItsMedia() throws Exception {
        hideImage("Images", "a.png");
        hideVideo("Videos", "v.mp4");
        MainActivity activity = start().get();

        itemMenu(activity, 0, R.id.menu_EditName);
        DialogFragment dialog = dialog(activity);
        // The rename dialog opens with the album's current name filled in.
        assertEquals("Images", ((EditText) dialog.getDialog().findViewById(R.id.edt_DialogEditName)).getText().toString());
        ok(dialog, "Holiday");

        assertEquals(Arrays.asList("Holiday", "Videos"), names(albumDb.getAllAlbums()));
        List<MediaItem2> media = mediaDb.getAllMedia();
        // Only the renamed album's media follow it. The video in Videos keeps its album.
        assertEquals("Holiday", byName(media, "a.png").getAlbumName());
        assertEquals("Videos", byName(media, "v.mp4").getAlbumName());
        assertEquals("Holiday", text(item(activity, 0), R.id.txt_NameAlbum));
    }

    @Test
    public void deleteAlbumFromItemMenuRemovesRowsAndHiddenFiles() throws Exception {
        MediaItem2 image = hideImage("Images", "a.png");
        MediaItem2 video = hideVideo("Videos", "v.mp4");
        MainActivity activity = start().get();

        itemMenu(activity, 0, R.id.menu_Delete);
        // Deleting Images removes its album row, its media row and its hidden file. The other
        // album's hidden video stays.
        click(dialog(activity), R.id.txt_OkDialogDelete);

        assertEquals(Arrays.asList("Videos"), names(albumDb.getAllAlbums()));
        assertEquals(Arrays.asList("v.mp4"), mediaNames(mediaDb.getAllMedia()));
        assertFalse(new File(image.getPath()).exists());
        assertTrue(new File(video.getPath()).exists());
        assertEquals(Arrays.asList("Videos"), shownNames(activity));
    }

    @Test
    public void exportAlbumFromItemMenuRestoresEveryFile() throws Exception {
        MediaItem2 png = hideImage("Images", "a.png");
        MediaItem2 jpg = hideImage("Images", "c.jpg");
        // A video placed in Images shows that one export covers both kinds of media. w.mp4 in
        // Videos must stay hidden.
        MediaItem2 video = hideVideo("Images", "v.mp4");
        hideVideo("Videos", "w.mp4");
        MainActivity activity = start().get();

        itemMenu(activity, 0, R.id.menu_Export);
        click(dialog(activity), R.id.txt_OkDialogDelete);
        // The restore runs as a RestoreFilesTasks. runTasks lets its onPostExecute run.
        runTasks(activity);

        for (MediaItem2 image : Arrays.asList(png, jpg)) {
            // Each image must come back from its Base64 text as its original bytes. It must be 4
            // by 3 and red, and start with the first byte of its own PNG or JPEG signature, so the
            // format was not changed.
            byte[] bytes = Files.readAllBytes(new File(image.getExport()).toPath());
            Bitmap restored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertNotNull(image.getExport(), restored);
            assertEquals(4, restored.getWidth());
            assertEquals(3, restored.getHeight());
            // JPEG is lossy, so the red check allows a margin instead of an exact colour.
            assertTrue(Color.red(restored.getPixel(1, 1)) > 240 && Color.green(restored.getPixel(1, 1)) < 16);
            assertEquals(image == png ? (byte) 0x89 : (byte) 0xFF, bytes[0]);
            assertFalse(new File(image.getPath()).exists());
        }
        // Videos are moved as they are, so the exported bytes equal the planted content.
        assertArrayEquals("video".getBytes(), Files.readAllBytes(new File(video.getExport()).toPath()));
        assertFalse(new File(video.getPath()).exists());
        assertEquals(Arrays.asList("w.mp4"), mediaNames(mediaDb.getAllMedia()));
        // The album itself stays, with a count of "0" both in the database and on its row.
        assertEquals("0", albumDb.getAllAlbums().get(0).getNumber());
        assertEquals("0", text(item(activity, 0), R.id.txt_NumberAlbum));
    }

    @Test
    public void exportDoesNotLoseAnImageWhoseFolderIsGone() throws Exception {
        MediaItem2 image = hideImage("Images", "a.png");
        // Deletes the Pictures folder, which is empty because hideImage never writes the original
        // there.
        new File(image.getExport()).getParentFile().delete();
        MainActivity activity = start().get();

        itemMenu(activity, 0, R.id.menu_Export);
        click(dialog(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);

        // Videos get their folder made again; an image must be restored too, or stay listed.
        assertTrue("a.png is neither restored nor listed any more",
                new File(image.getExport()).exists() || !mediaDb.getAllMedia().isEmpty());
    }

    @Test
    public void exportKeepsTheRowAndHiddenFileOfMediaItCouldNotRestore() throws Exception {
        MediaItem2 image = hideImage("Images", "a.png");
        // Replacing the Base64 text with plain text makes restoring this image fail.
        Files.write(new File(image.getPath()).toPath(), "not an image".getBytes());
        MediaItem2 video = hideVideo("Images", "v.mp4");
        // A file stands where the video's export folder would be, so it cannot be moved there.
        File folder = new File(video.getExport()).getParentFile();
        // Both steps must succeed for the setup to hold: Movies can be deleted only while empty,
        // and the new plain file then blocks the folder.
        assertTrue(folder.delete() && folder.createNewFile());
        MainActivity activity = start().get();

        itemMenu(activity, 0, R.id.menu_Export);
        click(dialog(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);

        // Media that failed to restore keep both their rows and their hidden files.
        assertEquals(Arrays.asList("a.png", "v.mp4"), mediaNames(mediaDb.getAllMedia()));
        assertTrue(new File(image.getPath()).exists());
        assertTrue(new File(video.getPath()).exists());
    }

    @Test
    public void selectAlbumsCountsThenExportsAndDeletesSelected() throws Exception {
        MediaItem2 video = hideVideo("Videos", "v.mp4");
        MediaItem2 kept = hideVideo("Images", "w.mp4");
        MainActivity activity = start().get();
        TextView count = activity.findViewById(R.id.txt_Select);

        // A long click enters selection mode without selecting. The selection toolbar replaces the
        // app bar, and the counter reads just "Select".
        item(activity, 0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_ToolbarSelectAlbum).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Appbarlayout).getVisibility());
        assertEquals("Select", count.getText().toString());
        // In selection mode a plain click toggles an album. Position 1 is Videos, so only Videos
        // is exported below and w.mp4 in Images stays hidden.
        item(activity, 1).performClick();
        assertEquals("Select 1", count.getText().toString());

        activity.findViewById(R.id.imv_ExportSelectAlbum).performClick();
        idle();
        click(dialog(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);
        assertTrue(new File(video.getExport()).exists());
        assertTrue(new File(kept.getPath()).exists());
        assertEquals(Arrays.asList("w.mp4"), mediaNames(mediaDb.getAllMedia()));

        // Selection mode lasts past the export, and Select All then marks both albums.
        menu(activity, R.id.action_SelectAll);
        assertEquals("Select 2", count.getText().toString());
        activity.findViewById(R.id.imv_DeleteSelectAlbum).performClick();
        idle();
        click(dialog(activity), R.id.txt_OkDialogDelete);
        // Deleting every album empties both tables and removes the last hidden file. The counter
        // drops back to "Select".
        assertTrue(albumDb.getAllAlbums().isEmpty());
        assertTrue(mediaDb.getAllMedia().isEmpty());
        assertFalse(new File(kept.getPath()).exists());
        assertEquals("Select", count.getText().toString());

        // Back leaves selection mode, bringing back the app bar and the grid adapter.
        activity.findViewById(R.id.imv_BackSelectAlbum).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.relative_ToolbarSelectAlbum).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Appbarlayout).getVisibility());
        assertTrue(recycler(activity).getAdapter() instanceof AlbumGridAdapter);
    }

    @Test
    public void selectCountMatchesTheAlbumsSelectedAfterAnExport() throws Exception {
        hideVideo("Videos", "v.mp4");
        MainActivity activity = start().get();
        item(activity, 0).performLongClick();
        item(activity, 1).performClick();
        activity.findViewById(R.id.imv_ExportSelectAlbum).performClick();
        idle();
        click(dialog(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);

        // The reload after the export leaves no album selected; tapping one selects just that one.
        item(activity, 0).performClick();
        assertEquals("Select 1", ((TextView) activity.findViewById(R.id.txt_Select)).getText().toString());
    }

    /**
     * Select All followed by a tap deselects the tapped row. Rebinding must not undo that tap, so
     * only the tapped album survives the delete. The test runs once in the grid and once in the
     * list.
     */
    @Test
    public void aTapAfterSelectAllLastsWhenTheRowIsBoundAgain_gridAndList() {
        MainActivity activity = start().get();
        menu(activity, R.id.action_SelectAll);
        item(activity, 0).performClick();
        deleteSelectedAfterRebind(activity);
        assertEquals(Arrays.asList("Images"), names(albumDb.getAllAlbums()));

        activity.findViewById(R.id.imv_BackSelectAlbum).performClick();
        // The list round needs two albums on screen again, so Trips is added. Tapping position 1
        // keeps Trips.
        ok(openNewFolderDialog(activity), "Trips");
        menu(activity, R.id.action_DisplayList);
        menu(activity, R.id.action_SelectAll);
        item(activity, 1).performClick();
        deleteSelectedAfterRebind(activity);
        assertEquals(Arrays.asList("Trips"), names(albumDb.getAllAlbums()));
    }

    @Test
    public void drawerOpensSettingsRateShareAndAbout() {
        MainActivity activity = start().get();

        // Each drawer entry's action is fired directly. nextStarted pops Robolectric's queue of
        // started intents, so each check sees only its own intent.
        drawer(activity, R.id.nav_Settings);
        assertEquals(SettingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        drawer(activity, R.id.nav_Rate);
        Intent rate = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());

        drawer(activity, R.id.nav_Share);
        // Share wraps an ACTION_SEND in a chooser, and the shared text is the same link the rate
        // entry opens.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(activity, R.id.nav_Info);
        // About is an AlertDialog under the same "Dialog" fragment tag. Its neutral button opens
        // the privacy policy screen.
        AlertDialog about = (AlertDialog) dialog(activity).getDialog();
        assertEquals("Version 1.2", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(WebViewPrivacyPolicyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity activity = start().get();

        // The first press only shows a toast. A press 2.1 seconds later falls outside the
        // two-second window, so it counts as a first press again. A press 1.5 seconds after that
        // falls inside the window and finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adChecksEndWithTheScreenThatRanThem() {
        ActivityController<MainActivity> controller = start();
        // The private handler and adChecker fields are read by reflection. The checker must be
        // queued after start and gone from that same handler once recreate destroys the first
        // screen.
        Handler handler = ReflectionHelpers.getField(controller.get(), "handler");
        Runnable adChecker = ReflectionHelpers.getField(controller.get(), "adChecker");
        assertTrue(handler.hasCallbacks(adChecker));

        // A rotation destroys the screen without a back press.
        controller.recreate();
        assertFalse("the destroyed screen still checks for ads", handler.hasCallbacks(adChecker));
    }

    // --- helpers ---

    /** Runs the onPostExecute of the app's RestoreFilesTasks, whose background part has run already. */
    private static void runTasks(MainActivity activity) {
        // With the executor inline, only onPostExecute is left on the looper. A gone progress bar
        // shows it has run.
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarMain).getVisibility());
    }

    /** Binds the rows again, as scrolling them out of view and back does, then deletes the selected albums. */
    private static void deleteSelectedAfterRebind(MainActivity activity) {
        // notifyDataSetChanged makes the next layout bind every row again, and item() idles so
        // that layout happens before the delete.
        recycler(activity).getAdapter().notifyDataSetChanged();
        item(activity, 0);
        activity.findViewById(R.id.imv_DeleteSelectAlbum).performClick();
        idle();
        click(dialog(activity), R.id.txt_OkDialogDelete);
    }

    private static void drawer(MainActivity activity, int id) {
        // Runs the entry's action without opening the drawer, then idles so any dialog or started
        // activity is in place.
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> mediaNames(List<MediaItem2> media) {
        List<String> names = new ArrayList<>();
        for (MediaItem2 item : media) {
            names.add(item.getMediaName());
        }
        return names;
    }

    private static MediaItem2 byName(List<MediaItem2> media, String name) {
        for (MediaItem2 item : media) {
            if (item.getMediaName().equals(name)) {
                return item;
            }
        }
        // A missing name fails the test with an AssertionError naming it.
        throw new AssertionError(name);
    }
}
