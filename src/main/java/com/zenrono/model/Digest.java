package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Digest implements Serializable {
    private String byline;
    private String headline;
    private ArrayList<Product2> items;
    private String subHeading;
    private String headingTextColor;
    private String buttonTextColor;
    private String buttonBackgroundColor;
    private String activeButtonTextColor;
    private String activeButtonBackgroundColor;

    public String getByline() {
        return byline;
    }

    public String getHeadline() {
        return headline;
    }

    public ArrayList<Product2> getItems() {
        return items;
    }

    public String getGuid() {
        return subHeading;
    }

    public String getSlug() {
        return headingTextColor;
    }

    public String getSummary() {
        return buttonTextColor;
    }

    public String getBody() {
        return buttonBackgroundColor;
    }

    public String getFooter() {
        return activeButtonBackgroundColor;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setItems(ArrayList<Product2> items) {
        this.items = items;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setHeadingTextColor(String headingTextColor) {
        this.headingTextColor = headingTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setActiveButtonTextColor(String activeButtonTextColor) {
        this.activeButtonTextColor = activeButtonTextColor;
    }

    public void setActiveButtonBackgroundColor(String activeButtonBackgroundColor) {
        this.activeButtonBackgroundColor = activeButtonBackgroundColor;
    }
}
