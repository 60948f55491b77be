package com.zenrono.model;

import java.io.Serializable;

public class Session implements Serializable {
    private int pageCount;
    private int position;
    private String author;
    private String publisher;
    private String language;
    private String code;
    private String subtitle;
    private String summary;
    private String title;
    private FormField detail;
    private boolean active;

    public int getPageCount() {
        return pageCount;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getLanguage() {
        return language;
    }

    public String getCode() {
        return code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getName() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public FormField getDetail() {
        return detail;
    }

    public boolean isActive() {
        return active;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(FormField detail) {
        this.detail = detail;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
