/*
 * Checks the rules behind album sorting and the MediaDbHelper table. The sort field and direction
 * are read from the SORT preferences when the album opens. The helper's insert, update and delete
 * each match rows by their own key. The sort test reopens the same album once per setting, and the
 * database test reads every row back as one string.
 */
package com.example.templateui_videohider.openalbum;

import static com.example.templateui_videohider.openalbum.AlbumFixture.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.example.templateui_videohider.view.db.MediaDbHelper;
import com.example.templateui_videohider.view.model.MediaItem2;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under jobs 18-22: the album's sort orders and MediaDbHelper's keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaRulesTest {

    /**
     * Both values are written with commit rather than apply, so they are already saved when open
     * reads them. Each call opens a new activity and returns the grid's names from top to bottom.
     */
    private static List<String> sortedAs(String field, String order) {
        ctx().getSharedPreferences("SORT", Context.MODE_PRIVATE).edit()
                .putString("CHECKTOPSORTOPENMENU", field).putString("CHECKBOTTOMSORTOPENMENU", order).commit();
        return shownNames(open("Sort"), R.id.txt_NameVideoorImageInDate);
    }

    @Test
    public void sortOrders_nameDateSize_AtoZ_ZtoA() throws Exception {
        // Sizes are b 2, Zoo 0.5 and a 3, added in the order b, Zoo, a.
        image("Sort", "b.jpg", 2f, 4, 4, "Pictures");
        image("Sort", "Zoo.jpg", 0.5f, 4, 4, "Pictures");
        image("Sort", "a.png", 3f, 4, 4, "Pictures");

        // DATE AtoZ keeps the order of adding. NAME is case-sensitive, so Zoo with its capital Z
        // comes before a and b. SIZE AtoZ runs from largest (a, 3) to smallest (Zoo, 0.5).
        assertEquals(Arrays.asList("b.jpg", "Zoo.jpg", "a.png"), sortedAs("DATE", "AtoZ"));
        assertEquals(Arrays.asList("a.png", "Zoo.jpg", "b.jpg"), sortedAs("DATE", "ZtoA"));
        assertEquals(Arrays.asList("Zoo.jpg", "a.png", "b.jpg"), sortedAs("NAME", "AtoZ"));
        assertEquals(Arrays.asList("b.jpg", "a.png", "Zoo.jpg"), sortedAs("NAME", "ZtoA"));
        assertEquals(Arrays.asList("a.png", "b.jpg", "Zoo.jpg"), sortedAs("SIZE", "AtoZ"));
        assertEquals(Arrays.asList("Zoo.jpg", "b.jpg", "a.png"), sortedAs("SIZE", "ZtoA"));
    }

    private static List<String> rows(MediaDbHelper db) {
        List<String> rows = new ArrayList<>();
        for (MediaItem2 m : db.getAllMedia()) {
            // Joining every field with | gives one string per row, so the whole table can be
            // compared in one assertion. Sizes print as float text, such as 1.5 and 2.0.
            rows.add(m.getAlbumName() + "|" + m.getAlbumDate() + "|" + m.getPath() + "|" + m.getMediaName()
                    + "|" + m.getSize() + "|" + m.getExport());
        }
        return rows;
    }

    @Test
    public void mediaDbHelper_insert_duplicatePathIgnored_updateByOldPath_deleteByName() {
        MediaDbHelper db = new MediaDbHelper(ctx());
        db.insertMedia(new MediaItem2("A", "01/01/2020", "/h/a.txt", "a.jpg", 1.5f, "/p/a.jpg"));
        // This has the same path as the first row, so it is dropped and the first row kept. The
        // next insert shares only the media name and is stored.
        db.insertMedia(new MediaItem2("B", "02/01/2020", "/h/a.txt", "other.jpg", 9f, "/p/other.jpg"));
        db.insertMedia(new MediaItem2("B", "03/01/2020", "/h/x/a.txt", "a.jpg", 2f, "/q/a.jpg"));
        db.insertMedia(new MediaItem2("C", "04/01/2020", "/h/v.mp4", "v.mp4", 3f, "/m/v.mp4"));
        assertEquals(Arrays.asList("A|01/01/2020|/h/a.txt|a.jpg|1.5|/p/a.jpg",
                "B|03/01/2020|/h/x/a.txt|a.jpg|2.0|/q/a.jpg", "C|04/01/2020|/h/v.mp4|v.mp4|3.0|/m/v.mp4"), rows(db));

        // updateMedia finds the row by its old path and replaces every field, path included. An
        // old path that matches nothing changes nothing and adds no row.
        db.updateMedia(new MediaItem2("D", "04/01/2020", "/h/v2.mp4", "v.mp4", 3f, "/m/v.mp4"), "/h/v.mp4");
        db.updateMedia(new MediaItem2("E", "05/01/2020", "/h/none", "n.jpg", 1f, "/n.jpg"), "/h/missing");
        assertEquals("D|04/01/2020|/h/v2.mp4|v.mp4|3.0|/m/v.mp4", rows(db).get(2));
        assertEquals(3, rows(db).size());

        // deleteMedia matches by media name, so both a.jpg rows go even though their paths differ.
        db.deleteMedia("a.jpg");
        assertEquals(Arrays.asList("D|04/01/2020|/h/v2.mp4|v.mp4|3.0|/m/v.mp4"), rows(db));
    }
}
