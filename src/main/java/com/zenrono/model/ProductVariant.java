/*
 * Describes one purchasable variant of a product: title, label, currency, regular, sale and cod
 * prices, sale amount and type, quantity limits, stock and default flags, a badge and a list of
 * PriceTier levels. Every member is a plain accessor except getPrices, which substitutes an empty
 * list for a missing one. Nothing derives the sale price from price and saleAmount, so each value
 * is only what was stored.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductVariant implements Serializable {
    private String title;
    private double price;
    private double saleAmount;
    private String saleType;
    private double codPrice;
    private boolean unlimitedStock;
    private String currency;
    private int id;
    private int maxQuantity;
    private int minQuantity;
    /**
     * onSale is stored independently of salePrice and saleAmount; setting one leaves the others
     * unchanged.
     */
    private boolean onSale;
    private double salePrice;
    private String label;
    private ArrayList<PriceTier> prices;
    private boolean hasStock;
    private boolean defaultVariant;
    /**
     * specialDiscount has a setter but no getter here.
     */
    private boolean specialDiscount;
    private Inventory badge;

    public Inventory getBadge() {
        return badge;
    }

    public double getCodPrice() {
        return codPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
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

    public double getSalePrice() {
        return salePrice;
    }

    public ArrayList<PriceTier> getPrices() {
        // A null list yields a fresh empty list that is not stored. For example, with prices null,
        // getPrices().add(tier) leaves prices still null, so setPrices is the only way to attach
        // tiers.
        return prices == null ? new ArrayList<>() : prices;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public String getSaleType() {
        return saleType;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public boolean getHasStock() {
        return hasStock;
    }

    public boolean getDefaultVariant() {
        return defaultVariant;
    }

    public boolean getOnSale() {
        return onSale;
    }

    public boolean getUnlimitedStock() {
        return unlimitedStock;
    }

    public void setHasStock(boolean hasStock) {
        this.hasStock = hasStock;
    }

    public void setBadge(Inventory badge) {
        this.badge = badge;
    }

    public void setCodPrice(double codPrice) {
        this.codPrice = codPrice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDefaultVariant(boolean defaultVariant) {
        this.defaultVariant = defaultVariant;
    }

    public void setSpecialDiscount(boolean specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setPrices(ArrayList<PriceTier> prices) {
        this.prices = prices;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlimitedStock(boolean unlimitedStock) {
        this.unlimitedStock = unlimitedStock;
    }
}
