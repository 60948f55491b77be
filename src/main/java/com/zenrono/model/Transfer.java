/*
 * Serializable record of one item with an id, a title, a description, a search string, a type and
 * an image string. Each setter stores its argument unchanged and each getter returns the stored
 * value, so strings never set read back as null.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Transfer implements Serializable {
    private int id;
    private int supportId;
    private String title;
    private String description;
    /**
     * Kept apart from title and description; nothing here derives it from them.
     */
    private String search;
    private String type;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSearch() {
        return search;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSupportId(int supportId) {
        this.supportId = supportId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
