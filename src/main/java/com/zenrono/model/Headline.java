/*
 * Serializable holder for a single cover string that stays null until setCover runs.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Headline implements Serializable {
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
