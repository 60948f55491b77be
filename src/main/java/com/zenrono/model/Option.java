/*
 * Label-value pair with a selected flag; unlike most models here it is not Serializable, so it
 * cannot go through Java serialization.
 */
package com.zenrono.model;

public class Option {
    private String label;
    private String value;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
