package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Filter2 implements Serializable {
    private String name;
    private String slug;
    private ArrayList<Section> options;

    public String getName() {
        return name;
    }

    public ArrayList<Section> getOptions() {
        return options;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(ArrayList<Section> options) {
        this.options = options;
    }
}
