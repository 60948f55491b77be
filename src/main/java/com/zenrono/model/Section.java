/*
 * Serializable record of one category entry with an id, type, title, block image, text colour, a
 * list of Notification children and an expanded flag; Settings keeps a list of these as its
 * category filters.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Section implements Serializable {
    private int id;
    private String type;
    private String title;
    private String blockImage;
    private String textColor;
    /**
     * Stored and returned as the same list object, so changes a caller makes to it show in this
     * section; it stays null until setChildren is called.
     */
    private ArrayList<Notification> children;
    private boolean expanded;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBlockImage() {
        return blockImage;
    }

    public String getTextColor() {
        return textColor;
    }

    public ArrayList<Notification> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBlockImage(String blockImage) {
        this.blockImage = blockImage;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setChildren(ArrayList<Notification> children) {
        this.children = children;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
