/*
 * Holds the display settings for one box: a sub-heading, an action button text, a target given as
 * a type and a value, an icon, an open flag, and colour values for the heading, sub-heading,
 * background, button and arrow. Every member is a plain getter or setter with no checks, so unset
 * strings read back as null and the flag as false.
 */
package com.zenrono.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the one Java
 * computes, and serialized copies made before that change no longer read back.
 */
public class Profile implements Serializable {
    private boolean openBox;
    private String subHeading;
    private String actionButtonText;
    /**
     * Read together with targetValue; nothing here ties one to the other, so callers must set and
     * read both.
     */
    private String targetType;
    private String targetValue;
    /**
     * Colour fields are kept as raw strings and never parsed here, so a malformed value only shows
     * up where it is used.
     */
    private String headingColor;
    private String subHeadingColor;
    private String backgroundColor;
    private String actionButtonTextColor;
    private String actionButtonBackgroundColor;
    private String icon;
    private String arrowColor;

    public boolean isOpenBox() {
        return openBox;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public String getHeadingColor() {
        return headingColor;
    }

    public String getSubHeadingColor() {
        return subHeadingColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getActionButtonTextColor() {
        return actionButtonTextColor;
    }

    public String getActionButtonBackgroundColor() {
        return actionButtonBackgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getArrowColor() {
        return arrowColor;
    }

    public void setOpenBox(boolean openBox) {
        this.openBox = openBox;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setHeadingColor(String headingColor) {
        this.headingColor = headingColor;
    }

    public void setSubHeadingColor(String subHeadingColor) {
        this.subHeadingColor = subHeadingColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setActionButtonTextColor(String actionButtonTextColor) {
        this.actionButtonTextColor = actionButtonTextColor;
    }

    public void setActionButtonBackgroundColor(String actionButtonBackgroundColor) {
        this.actionButtonBackgroundColor = actionButtonBackgroundColor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setArrowColor(String arrowColor) {
        this.arrowColor = arrowColor;
    }
}
