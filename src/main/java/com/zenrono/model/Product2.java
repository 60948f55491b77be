/*
 * Describes a product for display and purchase: id, title, description, brand, image paths, link,
 * shipping and similar-products text, and its list of ProductVariant entries. All members are
 * plain accessors without checks. Two flags sit beside the data: addingToCart, which is readable
 * and writable, and acceptsCreditCardOnly, which can only be written.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product2 implements Serializable {
    private Reminder brand;
    private String description;
    private int productId;
    /**
     * setImages and getImages pass the same array rather than a copy, so writing into the returned
     * array changes this product.
     */
    private String[] images;
    /**
     * Write-only here: it has a setter and no getter.
     */
    private boolean acceptsCreditCardOnly;
    /**
     * Null until set; unlike ProductVariant.getPrices, getVariants has no empty-list fallback, so
     * callers must check for null.
     */
    private ArrayList<ProductVariant> variants;
    private String productLink;
    /**
     * A plain mutable flag; nothing in this class sets or resets it on its own.
     */
    private boolean addingToCart;
    private String shippingInfo;
    private String similarProductsText;
    private String title;

    public Reminder getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public int getProductId() {
        return productId;
    }

    public String[] getImages() {
        return images;
    }

    public ArrayList<ProductVariant> getVariants() {
        return variants;
    }

    public String getProductLink() {
        return productLink;
    }

    public String getShippingInfo() {
        return shippingInfo;
    }

    public String getSimilarProductsText() {
        return similarProductsText;
    }

    public String getTitle() {
        return title;
    }

    public boolean getAddingToCart() {
        return addingToCart;
    }

    public void setAcceptsCreditCardOnly(boolean acceptsCreditCardOnly) {
        this.acceptsCreditCardOnly = acceptsCreditCardOnly;
    }

    public void setAddingToCart(boolean addingToCart) {
        this.addingToCart = addingToCart;
    }

    public void setBrand(Reminder brand) {
        this.brand = brand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setVariants(ArrayList<ProductVariant> variants) {
        this.variants = variants;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public void setShippingInfo(String shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public void setSimilarProductsText(String similarProductsText) {
        this.similarProductsText = similarProductsText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
