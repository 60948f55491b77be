/*
 * Describes a billboard with a background image, a heading color and a list of child Notification
 * entries, using plain accessors with no other logic.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    private String backgroundImage;
    private String headingColor;
    private ArrayList<Notification> children;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public ArrayList<Notification> getChildren() {
        return children;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setChildren(ArrayList<Notification> children) {
        this.children = children;
    }

    /**
     * headingColor can be written here but has no getter.
     */
    public void setHeadingColor(String headingColor) {
        this.headingColor = headingColor;
    }
}
