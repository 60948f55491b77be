/*
 * Serializable holder for a banner's sub-heading, background colour and background image, all
 * strings that stay null until set.
 */
package com.zenrono.model;

import java.io.Serializable;

public class BannerItem implements Serializable {
    private String subHeading;
    /**
     * Colour and image are stored as given; nothing here requires either, so a banner may carry
     * both, one or neither.
     */
    private String backgroundColor;
    private String backgroundImage;

    public String getSubHeading() {
        return subHeading;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
