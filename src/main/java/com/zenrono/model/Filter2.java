/*
 * Groups a list of Section blocks with a background image and a background color, using plain
 * accessors.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Filter2 implements Serializable {
    private String backgroundImage;
    /**
     * backgroundColor is write-only here: it has a setter and no getter.
     */
    private String backgroundColor;
    private ArrayList<Section> blocks;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public ArrayList<Section> getBlocks() {
        return blocks;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBlocks(ArrayList<Section> blocks) {
        this.blocks = blocks;
    }
}
