/*
 * Holds a block of products together with its own id, a type string, a background image and a text
 * color, all as plain get and set pairs with no checks.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Coupon2 implements Serializable {
    private String backgroundImage;
    /**
     * getProducts returns the stored list itself, or null when it was never set, so edits made
     * through it change this block.
     */
    private ArrayList<Product2> products;
    private String textColor;
    private String type;
    private int id;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public ArrayList<Product2> getProducts() {
        return products;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setProducts(ArrayList<Product2> products) {
        this.products = products;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
