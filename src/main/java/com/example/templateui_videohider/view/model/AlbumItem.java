package com.example.templateui_videohider.view.model;

/**
 * A device folder that holds media to import: a cover file, the folder's name and path, and how
 * many files it holds.
 */
public class AlbumItem {
    private String path;
    private String folderName;
    private String folderPath;
    private String count;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
