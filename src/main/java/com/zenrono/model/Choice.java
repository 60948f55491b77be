/*
 * Serializable option with a type, a value, a display name and a selected flag; FormField uses it
 * for its states, cities and areas and for the chosen one of each.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Choice implements Serializable {
    private String type;
    private String value;
    private String name;
    private boolean selected;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
