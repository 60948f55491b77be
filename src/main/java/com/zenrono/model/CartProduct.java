package com.zenrono.model;

import java.io.Serializable;

public class CartProduct implements Serializable {
    private Reminder brand;
    private String code;
    private int productId;
    private String image;
    private int reviewCount;
    private int discountPercent;
    private double price;
    private int quantity;
    private int maxQuantity;
    private String name;
    private boolean selected;
    private double salePrice;
    private boolean available;

    public Reminder getBrand() {
        return brand;
    }

    public String getCode() {
        return code;
    }

    public int getProductId() {
        return productId;
    }

    public String getImage() {
        return image;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public String getName() {
        return name;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBrand(Reminder brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
