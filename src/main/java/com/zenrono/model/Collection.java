/*
 * Plain serializable holder for a cover section: a background image, a text color and a list of
 * Notification items, each with a getter and setter and no other logic.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Collection implements Serializable {
    private String backgroundImage;
    /**
     * Stays null until setItems runs, and getItems returns it unchanged, so callers check for null
     * before iterating.
     */
    private ArrayList<Notification> items;
    private String textColor;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public ArrayList<Notification> getItems() {
        return items;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setItems(ArrayList<Notification> items) {
        this.items = items;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
