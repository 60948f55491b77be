package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Section implements Serializable {
    private int sortOrder;
    private String name;
    private String iconUrl;
    private String label;
    private String summary;
    private ArrayList<Notification> children;
    private boolean expanded;

    public int getSortOrder() {
        return sortOrder;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<Notification> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setChildren(ArrayList<Notification> children) {
        this.children = children;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
