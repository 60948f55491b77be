/*
 * Serializable holder for filter choices: a list of Section category filters, a list of Reminder
 * brand filters and an expanded flag. Both lists are kept as passed in rather than copied, and
 * they read back as null until set.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Settings implements Serializable {
    private ArrayList<Section> categoryFilters;
    private ArrayList<Reminder> brandFilters;
    private boolean expanded;

    public ArrayList<Section> getCategoryFilters() {
        return categoryFilters;
    }

    public ArrayList<Reminder> getBrandFilters() {
        return brandFilters;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setCategoryFilters(ArrayList<Section> categoryFilters) {
        this.categoryFilters = categoryFilters;
    }

    public void setBrandFilters(ArrayList<Reminder> brandFilters) {
        this.brandFilters = brandFilters;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
