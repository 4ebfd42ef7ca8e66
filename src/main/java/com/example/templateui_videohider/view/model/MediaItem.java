package com.example.templateui_videohider.view.model;

/**
 * A device file offered for import, with its duration text for videos.
 */
public class MediaItem {
    private String path;
    private String duration = "";
    private boolean selected;

    public MediaItem(String path) {
        this.path = path;
    }

    public MediaItem(String path, String duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
