/*
 * Serializable label with text and its text and background colours, all set once through the
 * constructor; with no setters, the values cannot change afterwards through this class.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Inventory implements Serializable {
    private String text;
    private String textColor;
    private String backgroundColor;

    public Inventory(String text, String textColor, String backgroundColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
