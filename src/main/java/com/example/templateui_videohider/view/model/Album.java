package com.example.templateui_videohider.view.model;

/**
 * One album row: cover image path, unique name and item count. The count is a String, as stored.
 */
public class Album {
    private String image;
    private String name;
    private String number = "0";
    private boolean selected;

    public Album() {
    }

    public Album(String name) {
        this.name = name;
    }

    public Album(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public Album(String image, String name, String number) {
        this.image = image;
        this.name = name;
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
