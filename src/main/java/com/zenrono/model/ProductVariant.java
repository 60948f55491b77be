package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductVariant implements Serializable {
    private String sku;
    private double length;
    private double width;
    private String color;
    private double height;
    private boolean featured;
    private String size;
    private int sortOrder;
    private int maxOrder;
    private int stockCount;
    private boolean required;
    private double weight;
    private String label;
    private ArrayList<PriceTier> prices;
    private boolean onSale;
    private boolean visible;
    private boolean taxable;
    private Inventory inventory;

    public Inventory getInventory() {
        return inventory;
    }

    public double getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getMaxOrder() {
        return maxOrder;
    }

    public int getStockCount() {
        return stockCount;
    }

    public double getLength() {
        return length;
    }

    public double getWeight() {
        return weight;
    }

    public ArrayList<PriceTier> getPrices() {
        return prices == null ? new ArrayList<>() : prices;
    }

    public double getWidth() {
        return width;
    }

    public String getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public String getSku() {
        return sku;
    }

    public boolean getOnSale() {
        return onSale;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getRequired() {
        return required;
    }

    public boolean getFeatured() {
        return featured;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setMaxOrder(int maxOrder) {
        this.maxOrder = maxOrder;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setPrices(ArrayList<PriceTier> prices) {
        this.prices = prices;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
