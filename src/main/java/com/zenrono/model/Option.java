package com.zenrono.model;

public class Option {
    private String label;
    private String value;
    private boolean expanded;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
