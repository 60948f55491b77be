/*
 * Serializable payment option: an id, enabled flag, name, code and notices, the LineItem shipping
 * methods it allows, string request values such as hash, order id, amount, currency and return
 * urls, a selected flag, and card number, expiry and cv2 fields. Product keeps these in its
 * gateways list, and ActionCallback passes one with each gateway and card change.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Listing implements Serializable {
    private int id;
    private boolean enabled;
    private String name;
    private String code;
    private String notices;
    /**
     * Stored by reference and null until set; getAvailableShippingMethods returns it directly, so
     * edits by a caller change this Listing.
     */
    private ArrayList<LineItem> availableShippingMethods;
    /**
     * These request values are plain strings passed through unchanged; nothing here computes or
     * validates them.
     */
    private String hash;
    private String randomValue;
    private String orderId;
    private String failUrl;
    private String okUrl;
    private String currency;
    private String lang;
    private String storeType;
    private String clientId;
    /**
     * Held as a String, not a number, so its formatting is kept exactly, for example "10.50" stays
     * "10.50" rather than becoming 10.5.
     */
    private String amount;
    private String transactionType;
    private String encoding;
    private String liveEndpoint3D;
    /**
     * Independent of enabled, so a disabled Listing can still be marked selected here.
     */
    private boolean selected;
    /**
     * Card values are strings so leading zeros survive: a month of "05" stays "05", where an int
     * would hold 5.
     */
    private String pan;
    private String expiryMonth;
    private String expiryYear;
    private String cv2;

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getNotices() {
        return notices;
    }

    public ArrayList<LineItem> getAvailableShippingMethods() {
        return availableShippingMethods;
    }

    public String getLiveEndpoint3D() {
        return liveEndpoint3D;
    }

    public String getOkUrl() {
        return okUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public String getRandomValue() {
        return randomValue;
    }

    public String getHash() {
        return hash;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getLang() {
        return lang;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPan() {
        return pan;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCv2() {
        return cv2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    /**
     * Keeps the caller's list, not a copy; passing null makes the getter return null.
     */
    public void setAvailableShippingMethods(ArrayList<LineItem> availableShippingMethods) {
        this.availableShippingMethods = availableShippingMethods;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setRandomValue(String randomValue) {
        this.randomValue = randomValue;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }

    public void setOkUrl(String okUrl) {
        this.okUrl = okUrl;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setLiveEndpoint3D(String liveEndpoint3D) {
        this.liveEndpoint3D = liveEndpoint3D;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Stores the value as given, with no trimming, formatting or digit checks; the same holds for
     * the expiry and cv2 setters.
     */
    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCv2(String cv2) {
        this.cv2 = cv2;
    }
}
