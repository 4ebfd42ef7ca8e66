/*
 * Opens an image from an album in ShowImageFragment and drives the viewer's buttons. A tap toggles
 * the controls. Info shows the decoded resolution. Share sends a decoded copy through a content
 * URI. Export, delete and move change the hidden file and stored row, then hand back to the album.
 * Further cases cover an undecodable hidden file, an export whose write fails, and a delete dialog
 * kept across recreation.
 */
package com.example.templateui_videohider.openalbum;

import static com.example.templateui_videohider.openalbum.AlbumFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.example.templateui_videohider.view.model.MediaItem2;
import com.example.templateui_videohider.view.view.activity.OpenAlbumActivity;
import com.example.templateui_videohider.view.view.album.OpenAlbumFragment;
import com.example.templateui_videohider.view.view.album.ShowImageFragment;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 19: an image opened from the album in ShowImageFragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageTest {

    private static ShowImageFragment openFirstImage(OpenAlbumActivity activity) {
        // Clicking row 0 opens the viewer, and idle lets the fragment transaction run before the
        // container is queried.
        row(albumList(activity), 0).performClick();
        idle();
        // The cast fails the test with a ClassCastException if the container holds any other
        // fragment.
        return (ShowImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.linear_mainPincode);
    }

    private static void tap(View view) {
        // A single ACTION_DOWN at (240, 400) is sent; no ACTION_UP follows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
    }

    @Test
    public void viewImage_decodesHiddenFile_tapTogglesControls_info_share() throws Exception {
        image("Trip", "a.jpg", 1f, 40, 30, "Pictures");
        OpenAlbumActivity activity = open("Trip");
        ShowImageFragment viewer = openFirstImage(activity);
        View screen = viewer.getView();
        assertEquals("a.jpg", ((android.widget.TextView) screen.findViewById(R.id.txt_NameShowImage)).getText().toString());

        // The first tap hides back and share, and the second shows them again.
        tap(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.imv_BackShowImage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imv_ShareShowImage).getVisibility());
        tap(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imv_BackShowImage).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imv_ShareShowImage).getVisibility());

        click(activity, R.id.imv_InforShowImage);
        assertTrue(textInDialog(activity, R.id.txt_ResolutionInforVIdeoOrImageInDate).endsWith("40x30"));
        clickInDialog(activity, R.id.txt_OkDialogInforVIdeoOrImageInDate);

        click(activity, R.id.imv_ShareShowImage);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.photo.video.hider.photovideohider212/images/image.jpg", stream.toString());
        // The shared file is a decoded copy written under the cache folder's images directory,
        // still 40x30.
        Bitmap shared = decoded(new File(ctx().getCacheDir(), "images/image.jpg"));
        assertEquals(40, shared.getWidth());
        assertEquals(30, shared.getHeight());
    }

    @Test
    public void undecodableImage_infoShowsNoResolution_shareSendsNothing() throws Exception {
        MediaItem2 a = image("Trip", "a.jpg", 1f, 40, 30, "Pictures");
        // The hidden text holds no image, as when an import wrote nothing.
        write(new File(a.getPath()), new byte[0]);
        OpenAlbumActivity activity = open("Trip");
        openFirstImage(activity);

        click(activity, R.id.imv_InforShowImage);
        // The format comes from the name, so it still reads jpg when the content cannot be
        // decoded, while the resolution is empty after its label.
        assertTrue(textInDialog(activity, R.id.txt_FormatInforVIdeoOrImageInDate).endsWith("jpg"));
        assertEquals("Resolution: ", textInDialog(activity, R.id.txt_ResolutionInforVIdeoOrImageInDate));
        clickInDialog(activity, R.id.txt_OkDialogInforVIdeoOrImageInDate);

        click(activity, R.id.imv_ShareShowImage);
        // With nothing decodable, share starts no activity and the hidden file is kept.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(new File(a.getPath()).exists());
    }

    @Test
    public void exportOntoAFullDisk_keepsHiddenImageAndRow() throws Exception {
        MediaItem2 a = image("Trip", "a.png", 1f, 400, 300, "Pictures");
        // The Pictures folder must exist before the symbolic link can be created inside it.
        external("Pictures").mkdirs();
        // The export lands on /dev/full, where every write fails as on a full disk.
        Files.createSymbolicLink(new File(a.getExport()).toPath(), Paths.get("/dev/full"));
        OpenAlbumActivity activity = open("Trip");
        openFirstImage(activity);
        click(activity, R.id.imv_ExportShowImage);
        clickInDialog(activity, R.id.txt_OkDialogDelete);

        // The failed write leaves the hidden image and its stored row untouched.
        assertTrue(new File(a.getPath()).exists());
        assertNotNull(stored(a.getPath()));
    }

    @Test
    public void imageViewer_export_delete_move() throws Exception {
        album("Other");
        album("Trip");
        MediaItem2 a = image("Trip", "a.jpg", 1f, 40, 30, "Pictures");
        MediaItem2 b = image("Trip", "b.png", 1f, 20, 10, "Pictures");
        MediaItem2 c = image("Trip", "c.jpg", 1f, 10, 10, "Pictures");
        external("Pictures").mkdirs();
        OpenAlbumActivity activity = open("Trip");

        openFirstImage(activity);
        click(activity, R.id.imv_ExportShowImage);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        Bitmap exported = decoded(new File(a.getExport()));
        assertEquals(40, exported.getWidth());
        assertEquals(30, exported.getHeight());
        assertFalse(new File(a.getPath()).exists());
        assertNull(stored(a.getPath()));
        // After an export the viewer closes and the album fragment is shown again, with b now at
        // row 0.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linear_mainPincode) instanceof OpenAlbumFragment);

        openFirstImage(activity);
        click(activity, R.id.imv_DeleteShowImage);
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertFalse(new File(b.getPath()).exists());
        assertNull(stored(b.getPath()));
        // Delete removes the hidden file and the row and writes no export.
        assertFalse(new File(b.getExport()).exists());

        openFirstImage(activity);
        click(activity, R.id.imv_moveShowImage);
        moveTo(activity, "Other");
        MediaItem2 moved = stored(c.getPath());
        assertEquals("Other", moved.getAlbumName());
        assertEquals(DATE, moved.getAlbumDate());
        // Moving changes only the stored row; the hidden file stays where it is.
        assertTrue(new File(c.getPath()).exists());
        // c was the last item, so Trip is empty and shows the empty-state view.
        assertEquals(0, albumList(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_NotThingInOpenAlbum).getVisibility());
    }

    @Test
    public void deleteDialogRecreatedByRotation_okClosesItWithoutCrash() throws Exception {
        image("Trip", "a.jpg", 1f, 8, 8, "Pictures");
        ActivityController<OpenAlbumActivity> controller = Robolectric.buildActivity(OpenAlbumActivity.class,
                new Intent(ctx(), OpenAlbumActivity.class).putExtra("NAMEALBUM", "Trip")).setup();
        idle();
        openFirstImage(controller.get());
        click(controller.get(), R.id.imv_DeleteShowImage);
        // Recreating while the delete dialog is open checks that its OK still works on the new
        // activity.
        OpenAlbumActivity activity = controller.recreate().get();
        idle();
        clickInDialog(activity, R.id.txt_OkDialogDelete);
        assertNull(dialog(activity));
    }
}
