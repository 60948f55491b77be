/*
 * Serializable option that Listing keeps in its list of available shipping methods: an id, a
 * price, a handle, name, info, icon, an enabled flag with a disable message, and a selected flag.
 */
package com.zenrono.model;

import java.io.Serializable;

public class LineItem implements Serializable {
    private int id;
    /**
     * A double defaulting to 0.0, so an unset price cannot be told apart from a price of zero.
     */
    private double price;
    /**
     * enabled and selected are independent; nothing here stops a disabled item from being marked
     * selected.
     */
    private boolean enabled;
    private String name;
    private String info;
    private String handle;
    private String icon;
    private String disableMessage;
    private boolean selected;

    public double getPrice() {
        return price;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getHandle() {
        return handle;
    }

    public String getIcon() {
        return icon;
    }

    public String getDisableMessage() {
        return disableMessage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDisableMessage(String disableMessage) {
        this.disableMessage = disableMessage;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
