/*
 * Checks the rules behind the album screen. The dialog tests type names through MainScreen.ok and
 * read the latest toast. The sort tests write or read the SORT shared preferences and compare the
 * order of the bound rows. The last test calls AlbumDbHelper directly, without a screen.
 */
package com.example.templateui_videohider.albums;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.example.templateui_videohider.view.db.AlbumDbHelper;
import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.Album;
import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static android.content.Context.MODE_PRIVATE;
import static com.example.templateui_videohider.albums.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the album jobs rest on: folder-name checks, the album sort orders and AlbumDbHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumRulesTest {
    /**
     * These toast texts must match the app's validation messages exactly, because assertRefused
     * compares the latest toast by equality.
     */
    private static final String EMPTY = "Folder name can not be empty";
    private static final String SHORT = "Folder names must be between 3 and 30 characters";
    private static final String DUPLICATE = "Duplicate folder name, please enter another name";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlbumDbHelper albumDb = new AlbumDbHelper(app);
    private final MediaDbHelper mediaDb = new MediaDbHelper(app);

    @Test
    public void newFolderRefusesEmptyShortAndExistingNamesAndTakesThreeCharacters() {
        MainActivity activity = start().get();
        DialogFragment dialog = openNewFolderDialog(activity);

        assertRefused(activity, dialog, "", EMPTY);
        assertRefused(activity, dialog, "ab", SHORT);
        // A duplicate is refused by MainActivity.addAlbum after the dialog has closed.
        ok(dialog, "Images");
        assertEquals(DUPLICATE, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Images", "Videos"), names(albumDb.getAllAlbums()));

        // Three characters is the shortest accepted length, so "abc" becomes the third album.
        ok(openNewFolderDialog(activity), "abc");
        assertEquals(Arrays.asList("Images", "Videos", "abc"), names(albumDb.getAllAlbums()));
    }

    @Test
    public void renameRefusesEmptyShortAndTakenNamesAndRenamesTheChosenAlbum() throws IOException {
        hideVideo("Videos", "v.mp4");
        MainActivity activity = start().get();
        DialogFragment dialog = openRenameDialog(activity, 0);

        assertRefused(activity, dialog, "", EMPTY);
        assertRefused(activity, dialog, "ab", SHORT);
        // Unlike the new-folder dialog, the album's own unchanged name counts as taken too.
        ok(dialog, "Videos");
        assertEquals(DUPLICATE, ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the next check cannot pass on the earlier duplicate toast.
        ShadowToast.reset();
        ok(openRenameDialog(activity, 0), "Images");
        assertEquals(DUPLICATE, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Images", "Videos"), names(albumDb.getAllAlbums()));

        // Renaming position 1 renames Videos and moves its one hidden video's row with it.
        ok(openRenameDialog(activity, 1), "Clips");
        assertEquals(Arrays.asList("Images", "Clips"), names(albumDb.getAllAlbums()));
        assertEquals("Clips", mediaDb.getAllMedia().get(0).getAlbumName());
    }

    @Test
    public void storedSortChoiceOrdersAlbumsWhenTheScreenResumes() throws IOException {
        addAlbumsWithCounts();
        ActivityController<MainActivity> controller = start();
        // Each row holds the top key, the bottom key and the expected order. DATE with AtoZ keeps
        // insertion order, and ZtoA reverses it. SIZE with AtoZ puts the most videos first (Bravo
        // 10, Charlie 9, Alpha 0), and ZtoA puts the fewest first.
        String[][] cases = {
                {"DATE", "AtoZ", "Bravo", "Alpha", "Charlie"},
                {"DATE", "ZtoA", "Charlie", "Alpha", "Bravo"},
                {"NAME", "AtoZ", "Alpha", "Bravo", "Charlie"},
                {"NAME", "ZtoA", "Charlie", "Bravo", "Alpha"},
                {"SIZE", "AtoZ", "Bravo", "Charlie", "Alpha"},
                {"SIZE", "ZtoA", "Alpha", "Charlie", "Bravo"},
        };
        for (String[] c : cases) {
            // commit writes synchronously, so the stored choice is in place before the resume
            // reads it.
            app.getSharedPreferences("SORT", MODE_PRIVATE).edit()
                    .putString("CHECKTOPSORT", c[0]).putString("CHECKBOTTOMSORT", c[1]).commit();
            // Pausing and resuming the same activity is enough to reapply the stored order. No new
            // activity is built.
            controller.pause().resume();
            assertEquals(c[0] + c[1], Arrays.asList(c[2], c[3], c[4]), shownNames(controller.get()));
        }
    }

    @Test
    public void sortDialogShowsTheStoredChoiceAndStoresEachTap() {
        SharedPreferences sort = app.getSharedPreferences("SORT", MODE_PRIVATE);
        sort.edit().putString("CHECKTOPSORT", "NAME").putString("CHECKBOTTOMSORT", "ZtoA").commit();
        MainActivity activity = start().get();
        menu(activity, R.id.action_Sort);
        View view = dialog(activity).getDialog().getWindow().getDecorView();

        // marks and shown are parallel arrays. Name and ZtoA show as selected because they are the
        // stored choice.
        int[] marks = {R.id.imv_SelectName, R.id.imv_SelectDate, R.id.imv_SelectSize, R.id.imv_SelectFromAtoZ, R.id.imv_SelectFromZtoA};
        int[] shown = {R.drawable.ic_select, R.drawable.ic_unselect, R.drawable.ic_unselect, R.drawable.ic_unselect, R.drawable.ic_select};
        for (int i = 0; i < marks.length; i++) {
            assertEquals(shown[i], shadowOf(((ImageView) view.findViewById(marks[i])).getDrawable()).getCreatedFromResId());
        }

        // One tap per group: Size replaces Name in the top group, and AtoZ replaces ZtoA in the
        // bottom group.
        view.findViewById(R.id.linear_Size).performClick();
        view.findViewById(R.id.linear_FromAtoZ).performClick();
        assertEquals(R.drawable.ic_unselect, shadowOf(((ImageView) view.findViewById(R.id.imv_SelectName)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_select, shadowOf(((ImageView) view.findViewById(R.id.imv_SelectSize)).getDrawable()).getCreatedFromResId());
        // Closing with cancel still leaves both taps stored, as the preference reads below show.
        view.findViewById(R.id.txt_CancelDialogSort).performClick();
        idle();

        assertEquals("SIZE", sort.getString("CHECKTOPSORT", null));
        assertEquals("AtoZ", sort.getString("CHECKBOTTOMSORT", null));
        assertNull(dialog(activity));
    }

    @Test
    public void albumDbInsertsUpdatesByOldNameDeletesByNameAndReverses() {
        albumDb.insertAlbum(new Album("Alpha"));
        albumDb.insertAlbum(new Album("Bravo"));
        // Inserting an existing name again adds no row, and Alpha's image stays null.
        albumDb.insertAlbum(new Album("/cover.txt", "Alpha", "9"));
        assertEquals(Arrays.asList("Alpha", "Bravo"), names(albumDb.getAllAlbums()));
        assertNull(albumDb.getAllAlbums().get(0).getImage());

        albumDb.updateAlbum(new Album("/cover.txt", "Amber", "3"), "Alpha");
        // Updating a name that has no row changes nothing.
        albumDb.updateAlbum(new Album("/x.txt", "Ghost", "5"), "Missing");
        Album amber = albumDb.getAllAlbums().get(0);
        assertEquals(Arrays.asList("/cover.txt", "Amber", "3"), Arrays.asList(amber.getImage(), amber.getName(), amber.getNumber()));
        assertEquals(Arrays.asList("Amber", "Bravo"), names(albumDb.getAllAlbums()));

        albumDb.insertAlbum(new Album("Charlie"));
        // The reversed list puts the last inserted row first.
        assertEquals(Arrays.asList("Charlie", "Bravo", "Amber"), names(albumDb.getAllAlbumsReversed()));

        albumDb.deleteAlbum("Bravo");
        // Deleting a missing name does nothing, and the remaining rows keep their order.
        albumDb.deleteAlbum("Missing");
        assertEquals(Arrays.asList("Amber", "Charlie"), names(albumDb.getAllAlbums()));
    }

    // --- helpers ---

    /** Albums in date order Bravo, Alpha, Charlie holding 2, 0 and 1 hidden videos. */
    private void addAlbumsWithCounts() throws IOException {
        // No album is seeded when the start comes after these inserts, so exactly these three are
        // shown.
        for (String name : new String[]{"Bravo", "Alpha", "Charlie"}) {
            albumDb.insertAlbum(new Album(name));
        }
        // 10 and 9 straddle a digit, so a compare of the counts as text would put Charlie first.
        for (int i = 0; i < 19; i++) {
            hideVideo(i < 10 ? "Bravo" : "Charlie", i + ".mp4");
        }
    }

    /**
     * A refusal means three things: a toast with the given text, the dialog still showing, and
     * still only the two seeded albums in storage.
     */
    private static void assertRefused(MainActivity activity, DialogFragment dialog, String name, String toast) {
        ok(dialog, name);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog(activity));
        assertEquals(2, new AlbumDbHelper(activity).getAllAlbums().size());
    }

    private static DialogFragment openRenameDialog(MainActivity activity, int position) {
        itemMenu(activity, position, R.id.menu_EditName);
        return dialog(activity);
    }
}
