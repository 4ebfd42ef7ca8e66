/*
 * Exercises selection mode in an opened album. A long press swaps in a choosing adapter and shows
 * the select toolbar. Clicks then toggle items, and the toolbar or options dialog acts on the
 * selected set. Each test checks the hidden files, the stored rows and the adapter's count. The
 * cases cover failed exports, rows rebound after a delete, and a confirm dialog that survives
 * recreation of the activity.
 */
package com.example.templateui_videohider.openalbum;

import static com.example.templateui_videohider.openalbum.AlbumFixture.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.templateui_videohider.view.adapter.ChooseVideoOrImageAdapter;
import com.example.templateui_videohider.view.adapter.MediaChooseAdapter;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.OpenAlbumActivity;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

/** Job 22: selecting items of an album, then info, delete, move or export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectInAlbumTest {

    @Test
    public void longPressSelect_nothingSelectedDoesNothing_info_delete() throws Exception {
        MediaItem2 a = image("Sel", "a.jpg", 1.5f, 8, 8, "Pictures");
        MediaItem2 b = image("Sel", "b.jpg", 2f, 8, 8, "Pictures");
        MediaItem2 c = image("Sel", "c.png", 0.5f, 8, 8, "Pictures");
        OpenAlbumActivity activity = open("Sel");
        RecyclerView list = albumList(activity);

        // The long press only enters selection mode and selects nothing, so the two clicks below
        // leave exactly rows 0 and 1 selected.
        row(list, 0).performLongClick();
        idle();
        assertTrue(list.getAdapter() instanceof ChooseVideoOrImageAdapter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_ToolbarSelectOpenAlbum).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_ToolbarOpenAlbum).getVisibility());
        // With nothing selected, delete and export open no dialog.
        click(activity, R.id.imv_DeleteSelectOpenAlbum);
        click(activity, R.id.imv_ExportSelectOpenAlbum);
        assertNull(dialog(activity));

        row(list, 0).performClick();
        row(list, 1).performClick();
        click(activity, R.id.txt_OptionsSelectOpenAlbum);
        clickInDialog(activity, R.id.txt_InfoDialogSelectOpenAlbum);
        // Two items of 1.5 MB and 2 MB give a total of 3.5 MB.
        assertTrue(textInDialog(activity, R.id.txt_IncludeInforSelectOpenAlbum).endsWith("2"));
        assertTrue(textInDialog(activity, R.id.txt_TotalCapacityInforSelectOpenAlbum).endsWith("3.5 MB"));
        clickInDialog(activity, R.id.txt_OkDialogInforSelectOpenAlbum);

        click(activity, R.id.imv_DeleteSelectOpenAlbum);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertNull(stored(a.getPath()));
        assertNull(stored(b.getPath()));
        assertFalse(new File(a.getPath()).exists());
        assertFalse(new File(b.getPath()).exists());
        // c was not selected, so it keeps its row and file and one item is left.
        assertNotNull(stored(c.getPath()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void afterDisplaySwitch_moveSelected_thenSelectAllAndExport() throws Exception {
        album("Other");
        album("Sel");
        MediaItem2 a = image("Sel", "a.jpg", 1f, 40, 30, "Pictures");
        MediaItem2 b = image("Sel", "b.jpg", 1f, 8, 8, "Pictures");
        MediaItem2 v = video("Sel", "v.mp4", 3f, "Movies");
        byte[] videoBytes = Files.readAllBytes(new File(v.getPath()).toPath());
        OpenAlbumActivity activity = open("Sel");
        RecyclerView list = albumList(activity);
        // The display switch comes before the long press, so selection uses the list's choosing
        // adapter.
        click(activity, R.id.txt_OptionsItemMenuActivityOpenAlbum);
        clickInDialog(activity, R.id.txt_DisplayListFormDialogOpenAlbum);

        row(list, 0).performLongClick();
        idle();
        assertTrue(list.getAdapter() instanceof MediaChooseAdapter);
        // Rows are a, b, v, so row 1 selects b alone.
        row(list, 1).performClick();
        click(activity, R.id.txt_OptionsSelectOpenAlbum);
        clickInDialog(activity, R.id.txt_MoveDialogSelectOpenAlbum);
        moveTo(activity, "Other");
        assertEquals("Other", stored(b.getPath()).getAlbumName());
        assertEquals(DATE, stored(b.getPath()).getAlbumDate());
        assertEquals("Sel", stored(a.getPath()).getAlbumName());
        // Only b leaves, so a and v remain as two rows and the list stays in selection mode.
        assertEquals(2, list.getAdapter().getItemCount());

        // Leaving selection mode and then choosing select all from the album menu re-enters
        // selection with every item chosen.
        click(activity, R.id.imv_BackSelectOpenAlbum);
        click(activity, R.id.txt_OptionsItemMenuActivityOpenAlbum);
        clickInDialog(activity, R.id.txt_SelectAllDialogOpenAlbum);
        assertTrue(list.getAdapter() instanceof MediaChooseAdapter);
        // AsyncTask work now runs inline on the calling thread, so the export finishes inside the
        // click and the checks below see its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(activity, R.id.imv_ExportSelectOpenAlbum);
        clickInDialog(activity, R.id.txt_OkDialogDelete);

        Bitmap exported = decoded(new File(a.getExport()));
        assertEquals(40, exported.getWidth());
        assertFalse(new File(a.getPath()).exists());
        assertArrayEquals(videoBytes, Files.readAllBytes(new File(v.getExport()).toPath()));
        assertFalse(new File(v.getPath()).exists());
        assertNull(stored(a.getPath()));
        assertNull(stored(v.getPath()));
        assertNotNull(stored(b.getPath()));
        assertEquals(0, list.getAdapter().getItemCount());
        // The progress bar is hidden again once the batch export ends.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    /** A partly written video: the device's decoder reports no duration for it. */
    private static void videoWithoutDuration(String album, String name) throws Exception {
        // The hidden file sits in the fixture's private folder and is stored directly through
        // MediaDbHelper, with its export path under Movies.
        File hidden = new File(privateDir(), name);
        write(hidden, new byte[]{0, 0, 0, 24});
        new MediaDbHelper(ctx()).insertMedia(new MediaItem2(album, DATE, hidden.getPath(), name, 1f, external("Movies/" + name).getPath()));
    }

    /** Selects the video in row 0 and deletes it; the image after it is bound in the video's old row. */
    private static void deleteFirstSelected(OpenAlbumActivity activity) {
        RecyclerView list = albumList(activity);
        // Row 0 must be clicked after the long press, because the long press selects nothing.
        row(list, 0).performLongClick();
        idle();
        row(list, 0).performClick();
        click(activity, R.id.imv_DeleteSelectOpenAlbum);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
    }

    @Test
    public void selectMode_imageInADeletedVideosRowShowsNoDuration_videoWithoutDurationShowsZero() throws Exception {
        // Rows are v, a, bad, so deleting v moves a to row 0 and bad to row 1.
        video("Grid", "v.mp4", 1f, "Movies");
        image("Grid", "a.jpg", 1f, 8, 8, "Pictures");
        videoWithoutDuration("Grid", "bad.mp4");
        OpenAlbumActivity grid = open("Grid");
        deleteFirstSelected(grid);
        assertTrue(albumList(grid).getAdapter() instanceof ChooseVideoOrImageAdapter);
        // The image now bound where the video was must hide the duration view.
        assertEquals(View.GONE, row(albumList(grid), 0).findViewById(R.id.txt_TimeVideoInDate).getVisibility());
        // A video whose length cannot be read shows 00:00.
        assertEquals("00:00", ((TextView) row(albumList(grid), 1).findViewById(R.id.txt_TimeVideoInDate)).getText().toString());

        // The same checks repeat in list form, with their own album and the list row ids.
        useListForm();
        video("List", "w.mp4", 1f, "Movies");
        image("List", "b.jpg", 1f, 8, 8, "Pictures");
        videoWithoutDuration("List", "bad2.mp4");
        OpenAlbumActivity list = open("List");
        deleteFirstSelected(list);
        assertTrue(albumList(list).getAdapter() instanceof MediaChooseAdapter);
        assertEquals(View.GONE, row(albumList(list), 0).findViewById(R.id.txt_TimeVideoOrImageInDateLisform).getVisibility());
        assertEquals("00:00", ((TextView) row(albumList(list), 1).findViewById(R.id.txt_TimeVideoOrImageInDateLisform)).getText().toString());
    }

    @Test
    public void exportThatFails_keepsRowAndHiddenFile() throws Exception {
        MediaItem2 a = image("Sel", "a.jpg", 1f, 8, 8, "Pictures");
        // The hidden text holds no image, as when an import wrote nothing.
        write(new File(a.getPath()), new byte[0]);
        MediaItem2 v = video("Sel", "v.mp4", 3f, "Movies");
        // A file named like the video's folder: the folder cannot be made, so the move fails.
        write(external("Movies"), "not a folder".getBytes());
        OpenAlbumActivity activity = open("Sel");
        // Select all from the album menu enters selection with both items chosen.
        click(activity, R.id.txt_OptionsItemMenuActivityOpenAlbum);
        clickInDialog(activity, R.id.txt_SelectAllDialogOpenAlbum);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(activity, R.id.imv_ExportSelectOpenAlbum);
        clickInDialog(activity, R.id.txt_OkDialogDelete);

        // Neither export worked: the empty image cannot be decoded and the video has no folder to
        // move into. Both rows and both files therefore stay.
        assertNotNull(stored(a.getPath()));
        assertTrue(new File(a.getPath()).exists());
        assertNotNull(stored(v.getPath()));
        assertTrue(new File(v.getPath()).exists());
        assertEquals(2, albumList(activity).getAdapter().getItemCount());
    }

    @Test
    public void deleteSelectedDialogRecreatedByRotation_okClosesItWithoutCrash() throws Exception {
        image("Sel", "a.jpg", 1f, 8, 8, "Pictures");
        // Building the activity by hand keeps the controller, so the same activity can be
        // recreated later, as on rotation.
        ActivityController<OpenAlbumActivity> controller = Robolectric.buildActivity(OpenAlbumActivity.class,
                new Intent(ctx(), OpenAlbumActivity.class).putExtra("NAMEALBUM", "Sel")).setup();
        idle();
        row(albumList(controller.get()), 0).performLongClick();
        row(albumList(controller.get()), 0).performClick();
        click(controller.get(), R.id.imv_DeleteSelectOpenAlbum);
        // recreate destroys the activity while the delete dialog is showing and builds a new one,
        // on which the dialog is then found.
        OpenAlbumActivity activity = controller.recreate().get();
        idle();
        // OK on the recreated dialog must close it without throwing.
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertNull(dialog(activity));
    }
}
