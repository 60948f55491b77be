/*
 * Serializable bean for one entry of Box's tracking-status list: a status with its message, date
 * and link, display colours and icon kept as strings, and an active flag.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * All strings stay null and active stays false until their setters run; nothing here validates
     * or parses the colour strings.
     */
    private String status;
    private String textColor;
    private String statusMessage;
    private String statusDate;
    private String activeColor;
    private String activeIcon;
    private String link;
    private String linkText;
    /**
     * Plain flag with no tie to the other fields; nothing here stops several Address objects in
     * one list from all being active.
     */
    private boolean active;

    public String getStatus() {
        return status;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public String getActiveColor() {
        return activeColor;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public String getLink() {
        return link;
    }

    public String getLinkText() {
        return linkText;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public void setActiveColor(String activeColor) {
        this.activeColor = activeColor;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }
}
