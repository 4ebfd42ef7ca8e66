/*
 * Stores albums in an SQLite table with one row per album, keyed by album name. Every read method
 * runs the same full-table SELECT, copies each row into an Album by column position, and closes
 * the cursor and database before returning. All ordering by name or number is done in Java on that
 * list afterwards, not in SQL. Insert, update and delete each work on a single row, with update
 * and delete locating it by name.
 */
package com.example.templateui_videohider.view.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.templateui_videohider.view.model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumDbHelper extends SQLiteOpenHelper {
    private Context context;
    /**
     * Built in the constructor but only run by onCreate, which SQLiteOpenHelper calls when the
     * database file does not exist yet.
     */
    private String createTableSql;
    private static final String DATABASE_NAME = "albums_manager";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is higher than the version stored in
     * an existing database file.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ALBUMS = "albums";
    private static final String COLUMN_IMAGE = "imageAlbum";
    /**
     * Album name is the primary key, so two albums with the same name cannot both be stored.
     */
    private static final String COLUMN_NAME = "nameAlbum";
    /**
     * The album number is kept as TEXT; the numeric sorts parse it with Integer.parseInt on every
     * comparison.
     */
    private static final String COLUMN_NUMBER = "numberAlbum";
    public AlbumDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Tạo câu lệnh SQL để tạo bảng "albums"
        createTableSql = "CREATE TABLE " + TABLE_ALBUMS + " (" +
                COLUMN_IMAGE + " Text, " +
                COLUMN_NAME + " TEXT primary key, " +
                COLUMN_NUMBER + " TEXT)";
    }

    /**
     * Runs once, when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tạo bảng album khi cơ sở dữ liệu được tạo lần đầu
        db.execSQL(createTableSql);
    }

    public void insertAlbum(Album album) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Keys match the column names in createTableSql; a key that does not match a column makes
        // the insert fail.
        values.put(COLUMN_IMAGE, album.getImage());
        values.put(COLUMN_NAME, album.getName());
        values.put(COLUMN_NUMBER, album.getNumber());

        // Chèn dữ liệu vào cơ sở dữ liệu
        db.insert(TABLE_ALBUMS, null, values);
        db.close();
    }
        // Lấy tất cả album từ cơ sở dữ liệu
    public List<Album> getAllAlbums() {
        // There is no ORDER BY, so the list follows whatever order SQLite scans the rows in.
        List<Album> albumList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ALBUMS;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the method then returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                Album album = new Album();
                // Indexes 0, 1 and 2 follow the column order of the CREATE TABLE statement (image,
                // name, number); reordering those columns would put the wrong values into these
                // setters.
                album.setImage(cursor.getString(0));
                album.setName(cursor.getString(1));
                album.setNumber(cursor.getString(2));
                albumList.add(album);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return albumList;
    }
    public List<Album> getAllAlbumsReversed() {
        List<Album> albumList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ALBUMS;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Album album = new Album();
                album.setImage(cursor.getString(0));
                album.setName(cursor.getString(1));
                album.setNumber(cursor.getString(2));
                // Insert into list at position 0 to reverse the order
                albumList.add(0, album);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return albumList;
    }

    // update 1 dòng
    public void updateAlbum(Album album, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_IMAGE, album.getImage());
        values.put(COLUMN_NAME, album.getName());
        values.put(COLUMN_NUMBER, album.getNumber());
        db.update(TABLE_ALBUMS, values, COLUMN_NAME + "=?",new String[]{name});
    }
    // delete 1 dòng
    public void deleteAlbum(String nameAlbum) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ALBUMS, COLUMN_NAME + "=?", new String[]{nameAlbum});
    }
    // Sắp xếp album theo tên (A-Z)
    public List<Album> getAlbumsSortedByName() {
        List<Album> albums = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ALBUMS;
        Cursor cursor = db.rawQuery(selectQuery, null);

// Lấy album từ cursor thêm vào List Album
        if (cursor.moveToFirst()) {
            do {
                Album album = new Album();
                album.setImage(cursor.getString(0));
                album.setName(cursor.getString(1));
                album.setNumber(cursor.getString(2));
                albums.add(album);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Sắp xếp theo tên album (A-Z)
        Collections.sort(albums, new Comparator<Album>() {
            @Override
            public int compare(Album album1, Album album2) {
                // String.compareTo compares UTF-16 code units, so the sort is case-sensitive:
                // "Zoo" comes before "apple".
                return album1.getName().compareTo(album2.getName());
            }
        });

        return albums;
    }
    // Sắp xếp album theo tên (Z-A)
    public List<Album> getAlbumsSortedByNameDesc() {
        List<Album> albums = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ALBUMS;
        Cursor cursor = db.rawQuery(selectQuery, null);

// Lấy album từ cursor thêm vào List Album
        if (cursor.moveToFirst()) {
            do {
                Album album = new Album();
                album.setImage(cursor.getString(0));
                album.setName(cursor.getString(1));
                album.setNumber(cursor.getString(2));
                albums.add(album);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Sắp xếp theo tên album (Z-A)
        Collections.sort(albums, new Comparator<Album>() {
            @Override
            public int compare(Album album1, Album album2) {
                // Swapping the operands reverses the A-Z comparison and gives Z-A.
                return album2.getName().compareTo(album1.getName());
            }
        });

        return albums;
    }
    // Sắp xếp album theo numberAlbum (9-0), so sánh dạng số
    public List<Album> getAlbumsSortedByNumberDesc() {
        List<Album> albums = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ALBUMS;
        Cursor cursor = db.rawQuery(selectQuery, null);

// Lấy album từ cursor thêm vào List Album
        if (cursor.moveToFirst()) {
            do {
                Album album = new Album();
                album.setImage(cursor.getString(0));
                album.setName(cursor.getString(1));
                album.setNumber(cursor.getString(2));
                albums.add(album);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Sắp xếp theo numberAlbum (9-0)
        Collections.sort(albums, new Comparator<Album>() {
            @Override
            public int compare(Album album1, Album album2) {
                // Comparing parsed values orders "10" above "9", while a string compare would put
                // "9" first; a number that is null or not numeric makes parseInt throw
                // NumberFormatException and the sort fails.
                return Integer.compare(Integer.parseInt(album2.getNumber()), Integer.parseInt(album1.getNumber()));
            }
        });

        return albums;
    }
    // Sắp xếp album theo numberAlbum (0-9), so sánh dạng số
    public List<Album> getAlbumsSortedByNumber() {
        List<Album> albums = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ALBUMS;
        Cursor cursor = db.rawQuery(selectQuery, null);

// Lấy album từ cursor thêm vào List Album
        if (cursor.moveToFirst()) {
            do {
                Album album = new Album();
                album.setImage(cursor.getString(0));
                album.setName(cursor.getString(1));
                album.setNumber(cursor.getString(2));
                albums.add(album);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Sắp xếp theo numberAlbum (0-9)
        Collections.sort(albums, new Comparator<Album>() {
            @Override
            public int compare(Album album1, Album album2) {
                // The same numeric comparison with the operands in normal order gives ascending
                // results, for example "2", "9", "10".
                return Integer.compare(Integer.parseInt(album1.getNumber()), Integer.parseInt(album2.getNumber()));
            }
        });

        return albums;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
