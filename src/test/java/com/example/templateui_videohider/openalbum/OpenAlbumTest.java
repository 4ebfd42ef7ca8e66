/*
 * Opens albums through the fixture and checks what the screen shows. An album with no items shows
 * the empty-state view. The grid lists only the chosen album's items. A name sort is picked
 * through the options and sort dialogs. Switching to list form keeps that sort, saves the choice
 * in preferences and leaves no dialog open.
 */
package com.example.templateui_videohider.openalbum;

import static com.example.templateui_videohider.openalbum.AlbumFixture.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import com.example.templateui_videohider.view.adapter.MediaListAdapter;
import com.example.templateui_videohider.view.adapter.VideoOrImageAdapter;
import com.example.templateui_videohider.view.view.activity.OpenAlbumActivity;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** Job 18: one album, in grid or list, sorted, or empty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenAlbumTest {
    private static final int GRID_NAME = R.id.txt_NameVideoorImageInDate;
    private static final int LIST_NAME = R.id.txt_NameVideoOrImageInDateLisform;

    @Test
    public void viewAlbum_emptyState_grid_sort_displaySwitch() throws Exception {
        album("Empty");
        // An album with no items shows the empty-state view.
        assertEquals(View.VISIBLE, open("Empty").findViewById(R.id.linear_NotThingInOpenAlbum).getVisibility());

        image("Trip", "b.jpg", 2f, 8, 8, "Pictures");
        image("Trip", "a.jpg", 1f, 8, 8, "Pictures");
        image("Trip", "c.png", 3f, 8, 8, "Pictures");
        // z.jpg belongs to another album and must not appear in Trip.
        image("Elsewhere", "z.jpg", 1f, 8, 8, "Pictures");
        OpenAlbumActivity activity = open("Trip");
        assertEquals(View.GONE, activity.findViewById(R.id.linear_NotThingInOpenAlbum).getVisibility());
        assertTrue(albumList(activity).getAdapter() instanceof VideoOrImageAdapter);
        // With no sort chosen, the grid keeps the order the items were added.
        assertEquals(Arrays.asList("b.jpg", "a.jpg", "c.png"), shownNames(activity, GRID_NAME));

        click(activity, R.id.txt_OptionsItemMenuActivityOpenAlbum);
        clickInDialog(activity, R.id.txt_SortDialogOpenAlbum);
        // The sort field and direction are both picked before anything changes; the new order
        // applies only after OK.
        clickInDialog(activity, R.id.linear_Name);
        clickInDialog(activity, R.id.linear_FromZtoA);
        clickInDialog(activity, R.id.txt_OkDialogSort);
        assertEquals(Arrays.asList("c.png", "b.jpg", "a.jpg"), shownNames(activity, GRID_NAME));

        click(activity, R.id.txt_OptionsItemMenuActivityOpenAlbum);
        clickInDialog(activity, R.id.txt_DisplayListFormDialogOpenAlbum);
        assertTrue(albumList(activity).getAdapter() instanceof MediaListAdapter);
        // The list shows the same Z to A order that was chosen before the switch.
        assertEquals(Arrays.asList("c.png", "b.jpg", "a.jpg"), shownNames(activity, LIST_NAME));
        // The choice is saved under this key, so a later opening can read which form to use.
        assertEquals("LISTFORMOPENALBUM", ctx().getSharedPreferences("LISTFORMORGRID", Context.MODE_PRIVATE)
                .getString("CHECKLISTFORMORGRIDOPENALBUM", null));
        assertNull(dialog(activity));
    }
}
