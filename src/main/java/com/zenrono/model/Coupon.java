/*
 * Plain holder for a coupon's code, title and description; unlike most models here it is not
 * Serializable, so it cannot go through Java serialization.
 */
package com.zenrono.model;

public class Coupon {
    private String code;
    private String title;
    private String description;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
