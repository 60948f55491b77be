package com.zenrono.model;

import java.io.Serializable;

public class Reminder implements Serializable {
    private int delay;
    private String title;
    private String message;
    private boolean enabled;

    public int getDelay() {
        return delay;
    }

    public int getId() {
        return delay;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
