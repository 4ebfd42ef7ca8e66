package com.example.templateui_videohider.view.model;

/**
 * One hidden media row: album, date, hidden file path, original name, size in MB and the original
 * location that export restores to.
 */
public class MediaItem2 {
    private String albumName;
    private String albumDate;
    private String path;
    private String mediaName;
    private float size;
    private String export;
    private boolean selected;

    public MediaItem2() {
    }

    public MediaItem2(String albumName, String albumDate, String path, String mediaName, float size, String export) {
        this.albumName = albumName;
        this.albumDate = albumDate;
        this.path = path;
        this.mediaName = mediaName;
        this.size = size;
        this.export = export;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumDate() {
        return albumDate;
    }

    public void setAlbumDate(String albumDate) {
        this.albumDate = albumDate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getExport() {
        return export;
    }

    public void setExport(String export) {
        this.export = export;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String describe() {
        return albumName + " | " + albumDate + " | " + path + " | " + mediaName + " | " + size + " MB | " + export;
    }
}
