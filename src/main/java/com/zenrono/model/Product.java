package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {
    private double price;
    private int rank;
    private int shares;
    private double depth;
    private double width;
    private double height;
    private String name;
    private String description;
    private double weight;
    private double discount;
    private double total;
    private String couponCode;
    private ArrayList<Listing> reviews;
    private String brand;
    private String model;
    private String color;
    private String size;
    private String material;
    private boolean ready;
    private double rating;
    private String origin;
    private ArrayList<CartProduct> variants;
    private int views;

    public double getFreeShippingAmount() {
        return price;
    }

    public double getDepth() {
        return depth;
    }

    public double getSubtotal() {
        return depth;
    }

    public double getWidth() {
        return width;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return description;
    }

    public double getWeight() {
        return weight;
    }

    public double getShipping() {
        return weight;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTotal() {
        return total;
    }

    public double getCodFee() {
        return total;
    }

    public String getCoupon() {
        return couponCode;
    }

    public ArrayList<Listing> getReviews() {
        return reviews;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getMaterial() {
        return material;
    }

    public boolean isReady() {
        return ready;
    }

    public double getRating() {
        return rating;
    }

    public String getOrigin() {
        return origin;
    }

    public ArrayList<CartProduct> getVariants() {
        return variants;
    }

    public ArrayList<CartProduct> getItems() {
        return variants;
    }

    public int getViews() {
        return views;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setReviews(ArrayList<Listing> reviews) {
        this.reviews = reviews;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setVariants(ArrayList<CartProduct> variants) {
        this.variants = variants;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
