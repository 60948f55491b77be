/*
 * Serializable item with an integer id, a title, an image string and a selected flag; the id is 0
 * and the strings null until their setters run.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Notification implements Serializable {
    private int id;
    private String title;
    private String image;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
