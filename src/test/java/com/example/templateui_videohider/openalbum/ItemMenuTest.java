/*
 * Drives the popup menu of single items in an opened album, for both the grid rows and the list
 * rows. Each choice is checked against the files on disk and the rows returned by stored. Each
 * test seeds items with the AlbumFixture helpers and opens the album. It then calls menu to pick
 * an entry and confirms any dialog by its OK view. It asserts on dialog text, the started intent,
 * hidden and exported files, and the adapter's item count. Rows shift up after each removal, so
 * the position given to each later step depends on the steps before it.
 */
package com.example.templateui_videohider.openalbum;

import static com.example.templateui_videohider.openalbum.AlbumFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.OpenAlbumActivity;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Job 21: the menu of one item, in the grid (VideoOrImageAdapter) and the list (MediaListAdapter). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemMenuTest {
    /**
     * The grid and list row layouts use different ids for their options view, so one helper serves
     * both adapters by taking the id as a parameter.
     */
    private static final int GRID_OPTIONS = R.id.txt_OptionsItemMenuInVideoorImageInDate;
    private static final int LIST_OPTIONS = R.id.txt_OptionsVideoOrImageInDateLisform;

    /** Opens the item's menu and picks an entry of it. */
    private static void menu(OpenAlbumActivity activity, int position, int optionsId, int entry) {
        // The click must come before reading the latest popup: getLatestPopupMenu returns whatever
        // popup was shown last, so without the click it would return an earlier item's menu or
        // null.
        row(albumList(activity), position).findViewById(optionsId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // performIdentifierAction runs the same handler as tapping the entry, and idle then runs
        // the work that handler posted, so dialogs and list changes exist before the caller
        // asserts.
        popup.getMenu().performIdentifierAction(entry, 0);
        idle();
    }

    @Test
    public void gridItemMenu_videoInfo_exportImageToMissingFolder_delete() throws Exception {
        // Rows follow the order the items were added: the video at 0, a at 1, d at 2.
        video("Mix", "v.mp4", 12.34f, "Movies");
        MediaItem2 a = image("Mix", "a.jpg", 1f, 40, 30, "Gone/Sub");
        MediaItem2 d = image("Mix", "d.jpg", 1f, 8, 8, "Pictures");
        OpenAlbumActivity activity = open("Mix");

        menu(activity, 0, GRID_OPTIONS, R.id.menuVideoOrImage_Infor);
        // Each info line is a label followed by its value, so the checks match only the text after
        // the space.
        assertTrue(textInDialog(activity, R.id.txt_ResolutionInforVIdeoOrImageInDate).endsWith(" 640x360"));
        assertTrue(textInDialog(activity, R.id.txt_TimeInforVIdeoOrImageInDate).endsWith(" 02:05"));
        assertTrue(textInDialog(activity, R.id.txt_FormatInforVIdeoOrImageInDate).endsWith(" mp4"));
        // The size is printed with one decimal: 12.34 MB shows as 12.3 MB.
        assertTrue(textInDialog(activity, R.id.txt_SizeInforVIdeoOrImageInDate).endsWith(" 12.3 MB"));
        clickInDialog(activity, R.id.txt_OkDialogInforVIdeoOrImageInDate);

        // Gone/Sub does not exist before the export, so the export has to create both folders to
        // succeed.
        assertFalse(external("Gone").exists());
        menu(activity, 1, GRID_OPTIONS, R.id.menuVideoOrImage_Export);
        // The export confirmation uses the delete dialog's OK view id.
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        Bitmap exported = decoded(new File(a.getExport()));
        assertEquals(40, exported.getWidth());
        assertEquals(30, exported.getHeight());
        assertFalse(new File(a.getPath()).exists());
        assertNull(stored(a.getPath()));
        // Export takes the item out of the album, so three rows become two and d moves from
        // position 2 to 1.
        assertEquals(2, albumList(activity).getAdapter().getItemCount());

        // Position 1 now holds d, not a, because the export shifted the rows.
        menu(activity, 1, GRID_OPTIONS, R.id.menuVideoOrImage_Delete);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertFalse(new File(d.getPath()).exists());
        assertNull(stored(d.getPath()));
        assertEquals(1, albumList(activity).getAdapter().getItemCount());
    }

    @Test
    public void listItemMenu_shareImage_move_exportVideo() throws Exception {
        // List form is chosen before opening, so the rows carry the LIST_OPTIONS id.
        useListForm();
        album("Mix");
        album("Other");
        MediaItem2 a = image("Mix", "a.jpg", 1f, 40, 30, "Pictures");
        MediaItem2 v = video("Mix", "v.mp4", 3f, "Movies");
        // The hidden bytes are read up front, because after a successful export the hidden file is
        // gone and cannot be compared.
        byte[] videoBytes = Files.readAllBytes(new File(v.getPath()).toPath());
        OpenAlbumActivity activity = open("Mix");

        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Share);
        // The started activity is a chooser; the send intent itself sits inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A jpg is shared through a fixed content URI ending in image.jpg, whatever the item's own
        // name is.
        assertEquals("content://com.photo.video.hider.photovideohider212/images/image.jpg", stream.toString());

        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Move);
        moveTo(activity, "Other");
        MediaItem2 moved = stored(a.getPath());
        assertEquals("Other", moved.getAlbumName());
        // After the move the row has the new album name, the fixture's DATE and its old export
        // path, and it leaves this album's list.
        assertEquals(DATE, moved.getAlbumDate());
        assertEquals(a.getExport(), moved.getExport());
        assertEquals(1, albumList(activity).getAdapter().getItemCount());

        // After the move the video is the only row, so it is at position 0.
        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Export);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        // A video export is checked byte for byte, while image exports are checked by decoding
        // them.
        assertArrayEquals(videoBytes, Files.readAllBytes(new File(v.getExport()).toPath()));
        assertFalse(new File(v.getPath()).exists());
        assertNull(stored(v.getPath()));
        assertEquals(0, albumList(activity).getAdapter().getItemCount());
    }

    @Test
    public void gridItemMenu_gifInfoSharesNothing_gifShareKeepsFile_moveKeepsDate() throws Exception {
        album("Other");
        // The gif is added through the video helper, but it is described and shared with gif as
        // its format and type.
        MediaItem2 g = video("Mix", "g.gif", 1f, "Gifs");
        MediaItem2 a = image("Mix", "a.jpg", 1f, 8, 8, "Pictures");
        byte[] gifBytes = Files.readAllBytes(new File(g.getPath()).toPath());
        OpenAlbumActivity activity = open("Mix");

        menu(activity, 0, GRID_OPTIONS, R.id.menuVideoOrImage_Infor);
        // Opening info on a gif starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(textInDialog(activity, R.id.txt_FormatInforVIdeoOrImageInDate).endsWith(" gif"));
        clickInDialog(activity, R.id.txt_OkDialogInforVIdeoOrImageInDate);

        menu(activity, 0, GRID_OPTIONS, R.id.menuVideoOrImage_Share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        // Unlike the jpg, the gif is shared as a file URI of the hidden file itself, and sharing
        // leaves its bytes unchanged.
        assertEquals(Uri.fromFile(new File(g.getPath())), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(gifBytes, Files.readAllBytes(new File(g.getPath()).toPath()));

        // Position 1 is a, since the gif at 0 is still in the album after sharing.
        menu(activity, 1, GRID_OPTIONS, R.id.menuVideoOrImage_Move);
        moveTo(activity, "Other");
        MediaItem2 moved = stored(a.getPath());
        assertEquals("Other", moved.getAlbumName());
        assertEquals(DATE, moved.getAlbumDate());
        assertEquals(1, albumList(activity).getAdapter().getItemCount());
    }

    @Test
    public void listItemMenu_deleteRemovesHiddenFile_exportImageToMissingFolder() throws Exception {
        useListForm();
        // d is at row 0 and a at row 1, and a's export folder Gone/Sub does not exist.
        MediaItem2 d = image("Mix", "d.png", 1f, 8, 8, "Pictures");
        MediaItem2 a = image("Mix", "a.png", 1f, 40, 30, "Gone/Sub");
        OpenAlbumActivity activity = open("Mix");

        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Delete);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertFalse(new File(d.getPath()).exists());
        assertNull(stored(d.getPath()));

        // With d deleted, a is now at position 0.
        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Export);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertEquals(40, decoded(new File(a.getExport())).getWidth());
        assertFalse(new File(a.getPath()).exists());
        assertNull(stored(a.getPath()));
        assertEquals(0, albumList(activity).getAdapter().getItemCount());
    }

    @Test
    public void imageInfo_showsWidthByHeight_lastThreeLettersAsFormat_andFileDate() throws Exception {
        useListForm();
        MediaItem2 wide = image("Pics", "wide.png", 1.25f, 50, 20, "Pictures");
        // The date is parsed in the default locale with the same dd/MM/yyyy pattern the dialog is
        // expected to show for the file's last-modified time.
        long march5 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse("05/03/2021").getTime();
        new File(wide.getPath()).setLastModified(march5);
        OpenAlbumActivity activity = open("Pics");

        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Infor);
        // Resolution reads width x height, so a 50-wide, 20-high image shows 50x20. The format is
        // the last three letters of the name, png.
        assertTrue(textInDialog(activity, R.id.txt_ResolutionInforVIdeoOrImageInDate).endsWith(" 50x20"));
        assertTrue(textInDialog(activity, R.id.txt_FormatInforVIdeoOrImageInDate).endsWith(" png"));
        assertTrue(textInDialog(activity, R.id.txt_DateInforVIdeoOrImageInDate).endsWith(" 05/03/2021"));
        assertTrue(textInDialog(activity, R.id.txt_FileNameInforVIdeoOrImageInDate).endsWith(" wide.png"));
    }

    @Test
    public void gridItemMenu_gifInfoShowsNoEarlierResolution_videoExportWhoseRenameFailsKeepsIt() throws Exception {
        // v's export path lies under Blocked/Movies, so once Blocked is a plain file there is no
        // folder to move the video back into.
        MediaItem2 v = video("Mix", "v.mp4", 1f, "Blocked/Movies");
        video("Mix", "g.gif", 1f, "Gifs");
        // A file now stands where the video's folder was, so the video cannot be renamed back.
        write(external("Blocked"), new byte[]{1});
        OpenAlbumActivity activity = open("Mix");

        menu(activity, 0, GRID_OPTIONS, R.id.menuVideoOrImage_Infor);
        clickInDialog(activity, R.id.txt_OkDialogInforVIdeoOrImageInDate);
        // Opening info on the gif right after the video's info checks that the dialog does not
        // carry over the video's 640x360.
        menu(activity, 1, GRID_OPTIONS, R.id.menuVideoOrImage_Infor);
        assertFalse(textInDialog(activity, R.id.txt_ResolutionInforVIdeoOrImageInDate).contains("640x360"));
        clickInDialog(activity, R.id.txt_OkDialogInforVIdeoOrImageInDate);

        // The failed export must leave the hidden file, its stored row and both list rows in
        // place.
        menu(activity, 0, GRID_OPTIONS, R.id.menuVideoOrImage_Export);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertTrue(new File(v.getPath()).exists());
        assertNotNull(stored(v.getPath()));
        assertEquals(2, albumList(activity).getAdapter().getItemCount());
    }

    @Test
    public void listItemMenu_imageInADeletedVideosRowShowsNoDuration_videoExportWhoseRenameFailsKeepsIt() throws Exception {
        useListForm();
        // Rows are gone.mp4, v.mp4 and a.jpg, so deleting row 0 moves v to 0 and a to 1.
        video("Mix", "gone.mp4", 1f, "Movies");
        MediaItem2 v = video("Mix", "v.mp4", 1f, "Blocked/Movies");
        image("Mix", "a.jpg", 1f, 8, 8, "Pictures");
        write(external("Blocked"), new byte[]{1});
        OpenAlbumActivity activity = open("Mix");

        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Delete);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        // After the shift, a's row must hide the duration view, even though the row view may have
        // been bound to a video before.
        assertEquals(View.GONE, row(albumList(activity), 1).findViewById(R.id.txt_TimeVideoOrImageInDateLisform).getVisibility());

        // Row 0 is now v. Its export fails because Blocked is a file, so the count stays at 2.
        menu(activity, 0, LIST_OPTIONS, R.id.menuVideoOrImage_Export);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertTrue(new File(v.getPath()).exists());
        assertNotNull(stored(v.getPath()));
        assertEquals(2, albumList(activity).getAdapter().getItemCount());
    }
}
