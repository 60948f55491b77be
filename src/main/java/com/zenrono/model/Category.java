package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    private String name;
    private String slug;
    private ArrayList<Notification> children;

    public String getName() {
        return name;
    }

    public ArrayList<Notification> getChildren() {
        return children;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(ArrayList<Notification> children) {
        this.children = children;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
