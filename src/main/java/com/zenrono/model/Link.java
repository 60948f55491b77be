package com.zenrono.model;

import java.io.Serializable;

public class Link implements Serializable {
    private String title;
    private String url;
    private boolean pinned;

    public String getTitle() {
        return title;
    }

    public String getIsoCode() {
        return title;
    }

    public String getName() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
