package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Listing implements Serializable {
    private int count;
    private boolean published;
    private String code;
    private String title;
    private String subtitle;
    private ArrayList<LineItem> entries;
    private String genre;
    private String randomValue;
    private String edition;
    private String format;
    private String binding;
    private String summary;
    private String cover;
    private String notes;
    private String thumbnail;
    private String preview;
    private String barcode;
    private String location;
    private String shelf;
    private boolean featured;
    private String author;
    private String publisher;
    private String isbn;
    private String language;

    public int getCount() {
        return count;
    }

    public boolean isPublished() {
        return published;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<LineItem> getEntries() {
        return entries;
    }

    public String getShelf() {
        return shelf;
    }

    public String getBinding() {
        return binding;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getClientId() {
        return thumbnail;
    }

    public String getAmount() {
        return preview;
    }

    public String getTransactionType() {
        return barcode;
    }

    public String getOrderId() {
        return edition;
    }

    public String getOkUrl() {
        return binding;
    }

    public String getFailUrl() {
        return format;
    }

    public String getRandom() {
        return randomValue;
    }

    public String getHash() {
        return genre;
    }

    public String getEncoding() {
        return location;
    }

    public String getStoreType() {
        return notes;
    }

    public String getLang() {
        return cover;
    }

    public String getCurrency() {
        return summary;
    }

    public String getPan() {
        return author;
    }

    public String getExpiryMonth() {
        return publisher;
    }

    public String getExpiryYear() {
        return isbn;
    }

    public String getCv2() {
        return language;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setEntries(ArrayList<LineItem> entries) {
        this.entries = entries;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setRandomValue(String randomValue) {
        this.randomValue = randomValue;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
