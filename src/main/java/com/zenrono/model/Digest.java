/*
 * Serializable description of a section: a button with text, image and colours, a sub-heading with
 * its colour, the Product2 items shown, and separate colours for the active button state.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Digest implements Serializable {
    /**
     * Colours are stored as raw strings exactly as set; this class neither parses nor defaults
     * them, so unset ones are null.
     */
    private String buttonText;
    private String buttonImage;
    private ArrayList<Product2> items;
    private String subHeading;
    private String headingTextColor;
    private String buttonTextColor;
    private String buttonBackgroundColor;
    /**
     * The active pair is separate from buttonTextColor and buttonBackgroundColor, so setting one
     * pair never changes the other.
     */
    private String activeButtonTextColor;
    private String activeButtonBackgroundColor;

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonImage() {
        return buttonImage;
    }

    /**
     * Returns the list held by this object, not a copy, so edits by the caller change this
     * Digest's items.
     */
    public ArrayList<Product2> getItems() {
        return items;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getHeadingTextColor() {
        return headingTextColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getActiveButtonBackgroundColor() {
        return activeButtonBackgroundColor;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonImage(String buttonImage) {
        this.buttonImage = buttonImage;
    }

    /**
     * Stores the given reference; Java serialization of a Digest then also requires every Product2
     * in it to be serializable.
     */
    public void setItems(ArrayList<Product2> items) {
        this.items = items;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setHeadingTextColor(String headingTextColor) {
        this.headingTextColor = headingTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setActiveButtonTextColor(String activeButtonTextColor) {
        this.activeButtonTextColor = activeButtonTextColor;
    }

    public void setActiveButtonBackgroundColor(String activeButtonBackgroundColor) {
        this.activeButtonBackgroundColor = activeButtonBackgroundColor;
    }
}
