package com.zenrono.model;

import java.io.Serializable;

public class PriceTier implements Serializable {
    private double total;
    private double discount;
    private double price;
    private int minQuantity;
    private boolean enabled;

    public double getTotal() {
        return total;
    }

    public double getDiscount() {
        return discount;
    }

    public double getPrice() {
        return price;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
