/*
 * Keeps media entries in a separate SQLite database, with each row holding the album name, album
 * date, media path, name, size and export value. Rows are keyed by media path. Insert and update
 * write all six columns, and getAllMedia reads every row back by column position. Update finds its
 * row by path, while delete matches on the media name column.
 */
package com.example.templateui_videohider.view.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.example.templateui_videohider.view.model.MediaItem2;

import java.util.ArrayList;
import java.util.List;

public class MediaDbHelper extends SQLiteOpenHelper {
    private Context context;
    private String createTableSql;
    /**
     * The album name is stored here only as text, with no link to the albums database, so renaming
     * an album there leaves the rows in this table unchanged.
     */
    private static final String DATABASE_NAME = "datealbums_manager";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DATE = "date";
    private static final String COLUMN_ALBUM_NAME = "nameAlbum";
    private static final String COLUMN_ALBUM_DATE = "dateAlbum";
    private static final String COLUMN_MEDIA_PATH = "videoOrImage";
    private static final String COLUMN_MEDIA_NAME = "nameVideoOrImage";
    private static final String COLUMN_MEDIA_SIZE = "sizeVideoOrImage";
    private static final String COLUMN_MEDIA_EXPORT = "exportVideoOrImage";
    public MediaDbHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The media path is the primary key, so each file path can appear only once; size is the
        // only FLOAT column.
        createTableSql = "CREATE TABLE " + TABLE_DATE + " (" +
                COLUMN_ALBUM_NAME + " TEXT, " +
                COLUMN_ALBUM_DATE + " TEXT, " +
                COLUMN_MEDIA_PATH + " TEXT primary key, " +
                COLUMN_MEDIA_NAME + " TEXT, " +
                COLUMN_MEDIA_SIZE + " FLOAT, " +
                COLUMN_MEDIA_EXPORT + " TEXT)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A duplicate path makes db.insert return -1, and the new entry is not stored.
     */
    public void insertMedia(MediaItem2 mediaItem2) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ALBUM_NAME, mediaItem2.getAlbumName() );
        values.put(COLUMN_ALBUM_DATE, mediaItem2.getAlbumDate());
        values.put(COLUMN_MEDIA_PATH, mediaItem2.getPath() );
        values.put(COLUMN_MEDIA_NAME, mediaItem2.getMediaName() );
        values.put(COLUMN_MEDIA_SIZE, mediaItem2.getSize() );
        values.put(COLUMN_MEDIA_EXPORT, mediaItem2.getExport() );

        // Chèn dữ liệu vào cơ sở dữ liệu
        db.insert(TABLE_DATE, null, values);
        db.close(); // Đóng kết nối cơ sở dữ liệu
    }

    /**
     * Returns rows from every album, with no filtering or ordering; the indexes 0 to 5 follow the
     * CREATE TABLE column order, and size is read with getFloat to match its FLOAT column.
     */
    public List<MediaItem2> getAllMedia() {
        List<MediaItem2> mediaList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_DATE;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                MediaItem2 mediaItem2 = new MediaItem2();
                mediaItem2.setAlbumName(cursor.getString(0));
                mediaItem2.setAlbumDate(cursor.getString(1));
                mediaItem2.setPath(cursor.getString(2));
                mediaItem2.setMediaName(cursor.getString(3));
                mediaItem2.setSize(cursor.getFloat(4));
                mediaItem2.setExport(cursor.getString(5));
                mediaList.add(mediaItem2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return mediaList;
    }
    /**
     * Matching on the media name rather than the path removes every row with that name: if two
     * albums each hold "a.jpg", both rows are deleted.
     */
    public void deleteMedia(String filename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DATE, COLUMN_MEDIA_NAME + "=?", new String[]{filename});

    }

    /**
     * The path argument selects the existing row, and every column is rewritten from m, which can
     * change its path key; if no row has that path, nothing is updated.
     */
    public void updateMedia (MediaItem2 m, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ALBUM_NAME, m.getAlbumName() );
        values.put(COLUMN_ALBUM_DATE, m.getAlbumDate());
        values.put(COLUMN_MEDIA_PATH, m.getPath() );
        values.put(COLUMN_MEDIA_NAME, m.getMediaName() );
        values.put(COLUMN_MEDIA_SIZE, m.getSize() );
        values.put(COLUMN_MEDIA_EXPORT, m.getExport() );
        db.update(TABLE_DATE, values, COLUMN_MEDIA_PATH + "=?",new String[]{path});
    }
}
