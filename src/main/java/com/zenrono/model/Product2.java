package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product2 implements Serializable {
    private Reminder category;
    private String slug;
    private int productId;
    private String[] images;
    private boolean active;
    private ArrayList<ProductVariant> variants;
    private String thumbnail;
    private boolean featured;
    private String description;
    private String imageUrl;
    private String title;

    public Reminder getCategory() {
        return category;
    }

    public String getSlug() {
        return slug;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean getFeatured() {
        return featured;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setCategory(Reminder category) {
        this.category = category;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
