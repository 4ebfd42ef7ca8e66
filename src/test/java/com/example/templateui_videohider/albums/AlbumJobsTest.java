package com.example.templateui_videohider.albums;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The album jobs of MainActivity (jobs 7 to 14), each driven as the user does it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlbumDbHelper albumDb = new AlbumDbHelper(app);
    private final MediaDbHelper mediaDb = new MediaDbHelper(app);

    @Test
    public void albumListSeedsAlbumsCountsHiddenMediaAndRemembersLayout() throws Exception {
        MediaItem2 first = hideImage("Images", "a.png");
        hideImage("Images", "b.png");
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();

        List<Album> albums = albumDb.getAllAlbums();
        assertEquals(Arrays.asList("Images", "Videos"), names(albums));
        assertEquals("2", albums.get(0).getNumber());
        assertEquals(first.getPath(), albums.get(0).getImage());
        assertEquals("0", albums.get(1).getNumber());
        assertEquals("2", text(item(activity, 0), R.id.txt_NumberAlbum));
        assertTrue(recycler(activity).getAdapter() instanceof AlbumGridAdapter);

        menu(activity, R.id.action_DisplayList);
        assertTrue(recycler(activity).getAdapter() instanceof AlbumListAdapter);
        controller.pause().stop().destroy();

        MainActivity again = start().get();
        assertTrue(recycler(again).getAdapter() instanceof AlbumListAdapter);
        assertEquals("Images", text(item(again, 0), R.id.txt_NameAlbumListForm));
        assertEquals(2, albumDb.getAllAlbums().size());
    }

    @Test
    public void newFolderFromFabAddsAlbum() {
        MainActivity activity = start().get();
        DialogFragment dialog = openNewFolderDialog(activity);

        ok(dialog, "Trips", R.id.txt_OkDialogEditName);

        assertEquals(Arrays.asList("Images", "Videos", "Trips"), names(albumDb.getAllAlbums()));
        assertEquals("Trips", text(item(activity, 2), R.id.txt_NameAlbum));
        assertNull(dialogFragment(activity));
    }

    @Test
    public void sortDialogOrdersAlbumsByNameZtoA() {
        for (String name : new String[]{"Bravo", "Alpha", "Charlie"}) {
            albumDb.insertAlbum(new Album(name));
        }
        MainActivity activity = start().get();
        assertEquals(Arrays.asList("Bravo", "Alpha", "Charlie"), shownNames(activity));

        menu(activity, R.id.action_Sort);
        DialogFragment dialog = dialogFragment(activity);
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
        DialogFragment dialog = dialogFragment(activity);
        assertEquals("Images", ((EditText) dialog.getDialog().findViewById(R.id.edt_DialogEditName)).getText().toString());
        ok(dialog, "Holiday", R.id.txt_OkDialogEditName);

        assertEquals(Arrays.asList("Holiday", "Videos"), names(albumDb.getAllAlbums()));
        List<MediaItem2> media = mediaDb.getAllMedia();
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
        click(dialogFragment(activity), R.id.txt_OkDialogDelete);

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
        MediaItem2 video = hideVideo("Images", "v.mp4");
        hideVideo("Videos", "w.mp4");
        MainActivity activity = start().get();

        itemMenu(activity, 0, R.id.menu_Export);
        click(dialogFragment(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);

        for (MediaItem2 image : Arrays.asList(png, jpg)) {
            byte[] bytes = Files.readAllBytes(new File(image.getExport()).toPath());
            Bitmap restored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertNotNull(image.getExport(), restored);
            assertEquals(4, restored.getWidth());
            assertEquals(3, restored.getHeight());
            assertTrue(Color.red(restored.getPixel(1, 1)) > 240 && Color.green(restored.getPixel(1, 1)) < 16);
            assertEquals(image == png ? (byte) 0x89 : (byte) 0xFF, bytes[0]);
            assertFalse(new File(image.getPath()).exists());
        }
        assertArrayEquals("video".getBytes(), Files.readAllBytes(new File(video.getExport()).toPath()));
        assertFalse(new File(video.getPath()).exists());
        assertEquals(Arrays.asList("w.mp4"), mediaNames(mediaDb.getAllMedia()));
        assertEquals("0", albumDb.getAllAlbums().get(0).getNumber());
        assertEquals("0", text(item(activity, 0), R.id.txt_NumberAlbum));
    }

    @Test
    public void exportDoesNotLoseAnImageWhoseFolderIsGone() throws Exception {
        MediaItem2 image = hideImage("Images", "a.png");
        new File(image.getExport()).getParentFile().delete();
        MainActivity activity = start().get();

        itemMenu(activity, 0, R.id.menu_Export);
        click(dialogFragment(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);

        // Videos get their folder made again; an image must be restored too, or stay listed.
        assertTrue("a.png is neither restored nor listed any more",
                new File(image.getExport()).exists() || !mediaDb.getAllMedia().isEmpty());
    }

    @Test
    public void selectAlbumsCountsThenExportsAndDeletesSelected() throws Exception {
        MediaItem2 video = hideVideo("Videos", "v.mp4");
        MediaItem2 kept = hideVideo("Images", "w.mp4");
        MainActivity activity = start().get();
        TextView count = activity.findViewById(R.id.txt_Select);

        item(activity, 0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_ToolbarSelectAlbum).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Appbarlayout).getVisibility());
        assertEquals("Select", count.getText().toString());
        item(activity, 1).performClick();
        assertEquals("Select 1", count.getText().toString());

        activity.findViewById(R.id.imv_ExportSelectAlbum).performClick();
        idle();
        click(dialogFragment(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);
        assertTrue(new File(video.getExport()).exists());
        assertTrue(new File(kept.getPath()).exists());
        assertEquals(Arrays.asList("w.mp4"), mediaNames(mediaDb.getAllMedia()));

        menu(activity, R.id.action_SelectAll);
        assertEquals("Select 2", count.getText().toString());
        activity.findViewById(R.id.imv_DeleteSelectAlbum).performClick();
        idle();
        click(dialogFragment(activity), R.id.txt_OkDialogDelete);
        assertTrue(albumDb.getAllAlbums().isEmpty());
        assertTrue(mediaDb.getAllMedia().isEmpty());
        assertFalse(new File(kept.getPath()).exists());
        assertEquals("Select", count.getText().toString());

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
        click(dialogFragment(activity), R.id.txt_OkDialogDelete);
        runTasks(activity);

        // The reload after the export leaves no album selected; tapping one selects just that one.
        item(activity, 0).performClick();
        assertEquals("Select 1", ((TextView) activity.findViewById(R.id.txt_Select)).getText().toString());
    }

    @Test
    public void drawerOpensSettingsRateShareAndAbout() {
        MainActivity activity = start().get();

        drawer(activity, R.id.nav_Settings);
        assertEquals(SettingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        drawer(activity, R.id.nav_Rate);
        Intent rate = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());

        drawer(activity, R.id.nav_Share);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(activity, R.id.nav_Info);
        AlertDialog about = (AlertDialog) dialogFragment(activity).getDialog();
        assertEquals("Version 1.2", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(WebViewPrivacyPolicyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity activity = start().get();

        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // --- helpers ---

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app's RestoreFilesTask on the background executor, then runs its onPostExecute. */
    private static void runTasks(MainActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.progressBarMain);
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** Stores an image as the import does: Base64 text in .private, a media row, the original gone. */
    private MediaItem2 hideImage(String album, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(name.endsWith("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, bytes);
        String hidden = name.substring(0, name.length() - 4) + ".txt";
        return hide(album, name, hidden, "Pictures", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT).getBytes());
    }

    /** Stores a video as the import does: moved into .private, a media row. */
    private MediaItem2 hideVideo(String album, String name) throws IOException {
        return hide(album, name, name, "Movies", "video".getBytes());
    }

    private MediaItem2 hide(String album, String name, String hiddenName, String folder, byte[] content) throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File hidden = new File(root, "Shelved Media/.private/" + hiddenName);
        hidden.getParentFile().mkdirs();
        new File(root, folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(hidden)) {
            out.write(content);
        }
        MediaItem2 media = new MediaItem2(album, "01/02/2024", hidden.getPath(), name, 0.1f,
                new File(root, folder + "/" + name).getPath());
        mediaDb.insertMedia(media);
        return media;
    }

    private static void menu(MainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static void drawer(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static DialogFragment openNewFolderDialog(MainActivity activity) {
        ViewGroup fab = activity.findViewById(R.id.fabSpeedDialMainActivity);
        for (int i = 0; i < fab.getChildCount(); i++) {
            if (fab.getChildAt(i) instanceof FloatingActionButton) {
                fab.getChildAt(i).performClick();
            }
        }
        withText(fab, activity.getString(R.string.new_folder)).performClick();
        idle();
        return dialogFragment(activity);
    }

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

    private static DialogFragment dialogFragment(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    private static void ok(DialogFragment dialog, String name, int okId) {
        ((EditText) dialog.getDialog().findViewById(R.id.edt_DialogEditName)).setText(name);
        click(dialog, okId);
    }

    /** Opens the item's PopupMenu (the three dots) and picks one entry. */
    private static void itemMenu(MainActivity activity, int position, int itemId) {
        item(activity, position).findViewById(R.id.txt_OptionsItemMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    private static RecyclerView recycler(MainActivity activity) {
        return activity.findViewById(R.id.rcv_Album);
    }

    private static View item(MainActivity activity, int position) {
        idle();
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static List<String> shownNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler(activity).getAdapter().getItemCount(); i++) {
            names.add(text(item(activity, i), R.id.txt_NameAlbum));
        }
        return names;
    }

    private static List<String> names(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums) {
            names.add(album.getName());
        }
        return names;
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
        throw new AssertionError(name);
    }
}
