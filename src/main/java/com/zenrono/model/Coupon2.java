package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Coupon2 implements Serializable {
    private String title;
    private ArrayList<Product2> products;
    private String description;
    private String code;
    private int discountAmount;

    public String getTitle() {
        return title;
    }

    public ArrayList<Product2> getProducts() {
        return products;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProducts(ArrayList<Product2> products) {
        this.products = products;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }
}
