package com.zenrono.model;

import java.io.Serializable;

public class LineItem implements Serializable {
    private int quantity;
    private double amount;
    private boolean visible;
    private String caption;
    private String header;
    private String tag;
    private String note;
    private String link;
    private boolean locked;

    public double getAmount() {
        return amount;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getCaption() {
        return caption;
    }

    public String getHeader() {
        return header;
    }

    public String getTag() {
        return tag;
    }

    public String getNote() {
        return note;
    }

    public String getLink() {
        return link;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
