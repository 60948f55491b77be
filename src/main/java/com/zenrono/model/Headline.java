package com.zenrono.model;

import java.io.Serializable;

public class Headline implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
