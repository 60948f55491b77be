/*
 * Carries one line of a cart as plain values: identifiers, name, image, brand, a price with its
 * currency code, the chosen quantity with its allowed minimum and maximum, a line total and two
 * stock flags. No method computes or checks anything. total is whatever was stored and is not
 * derived from price and quantity, and quantity is never clamped to the minimum and maximum.
 */
package com.zenrono.model;

import java.io.Serializable;

public class CartProduct implements Serializable {
    private Reminder brand;
    private String currencyIso;
    /**
     * id and productId are separate fields, and nothing here ties one to the other.
     */
    private int id;
    private String image;
    private int maxQuantity;
    private int minQuantity;
    private double price;
    private int productId;
    private int quantity;
    private String name;
    /**
     * hasStock has a setter but no getter, so code outside this class cannot read it back;
     * unlimitedStock is read through getUnlimitedStock.
     */
    private boolean hasStock;
    /**
     * For example, price 2.5 with quantity 4 does not turn total into 10; whoever builds the line
     * must store the total through setTotal.
     */
    private double total;
    private boolean unlimitedStock;

    public Reminder getBrand() {
        return brand;
    }

    public String getCurrencyIso() {
        return currencyIso;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public double getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public double getTotal() {
        return total;
    }

    public boolean getUnlimitedStock() {
        return unlimitedStock;
    }

    public void setHasStock(boolean hasStock) {
        this.hasStock = hasStock;
    }

    public void setBrand(Reminder brand) {
        this.brand = brand;
    }

    public void setCurrencyIso(String currencyIso) {
        this.currencyIso = currencyIso;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUnlimitedStock(boolean unlimitedStock) {
        this.unlimitedStock = unlimitedStock;
    }
}
