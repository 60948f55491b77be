package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Collection implements Serializable {
    private String title;
    private ArrayList<Notification> items;
    private String link;

    public String getTitle() {
        return title;
    }

    public ArrayList<Notification> getItems() {
        return items;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<Notification> items) {
        this.items = items;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
