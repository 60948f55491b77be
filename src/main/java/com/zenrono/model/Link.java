/*
 * Serializable pair of iso code and name with a selected flag; FormField stores its currency as
 * one of these.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Link implements Serializable {
    private String isoCode;
    private String name;
    private boolean selected;

    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
