/*
 * Describes one price level paired with a minimum quantity: a base price, a cod price, a credit
 * price and a selected flag. Nothing here picks a tier or compares quantities.
 */
package com.zenrono.model;

import java.io.Serializable;

public class PriceTier implements Serializable {
    private double codPrice;
    private double creditPrice;
    private double price;
    private int minQuantity;
    /**
     * Only stored; setting it on one tier does not clear it on any other tier.
     */
    private boolean selected;

    public double getCodPrice() {
        return codPrice;
    }

    public double getCreditPrice() {
        return creditPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setCodPrice(double codPrice) {
        this.codPrice = codPrice;
    }

    public void setCreditPrice(double creditPrice) {
        this.creditPrice = creditPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
