/*
 * Serializable per-country address-form settings: paired display and require flags for zip code,
 * area, city, state and national id, the country's title, English name, flag and currency, option
 * lists for states, cities and areas with the chosen entry of each, a message with its colours,
 * and a selected flag. It only stores values; nothing in this class links the flags or checks the
 * lists.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FormField implements Serializable {
    /**
     * Zero until setCountryId runs, so an unset id cannot be told apart from a real id of 0 here.
     */
    private int countryId;
    /**
     * Held as an int, while Product keeps its freeShippingLimit as a double, so a value such as
     * 49.5 must be converted to int before it can be set, losing the fraction.
     */
    private int freeShippingLimit;
    /**
     * Each display flag is independent of its require partner; the class allows requireCity true
     * with displayCity false, and all flags start false.
     */
    private boolean displayZipCode;
    private boolean requireZipCode;
    private boolean displayArea;
    private boolean requireArea;
    private boolean displayCity;
    private boolean requireCity;
    private boolean displayState;
    private boolean requireState;
    private boolean displayNationalId;
    private boolean requireNationalId;
    private String title;
    private String countryEn;
    private String flag;
    /**
     * Link carrying the currency's iso code and name for this country.
     */
    private Link currency;
    /**
     * The chosen state, city and area are stored apart from the lists below; nothing here checks
     * that a chosen Choice is one of the list entries or that its selected flag is set.
     */
    private Choice state;
    private Choice city;
    private Choice area;
    /**
     * Lists stay null until set, and the getters return the stored lists themselves, so caller
     * edits change this object.
     */
    private ArrayList<Choice> areas;
    private ArrayList<Choice> cities;
    private ArrayList<Choice> states;
    /**
     * Message text with its text, background and border colours, all raw strings that stay null
     * until set.
     */
    private String messageText;
    private String messageTextColor;
    private String messageBackgroundColor;
    private String messageBorderColor;
    /**
     * Selection flag of the whole FormField, separate from the selected flags of the Choice
     * objects it holds.
     */
    private boolean selected;

    public int getCountryId() {
        return countryId;
    }

    /**
     * Display and require getters read the raw flags, so a field never configured reads false for
     * both.
     */
    public boolean isDisplayZipCode() {
        return displayZipCode;
    }

    public boolean isRequireZipCode() {
        return requireZipCode;
    }

    public boolean isDisplayArea() {
        return displayArea;
    }

    public boolean isRequireArea() {
        return requireArea;
    }

    public boolean isDisplayCity() {
        return displayCity;
    }

    public boolean isRequireCity() {
        return requireCity;
    }

    public boolean isDisplayState() {
        return displayState;
    }

    public boolean isRequireState() {
        return requireState;
    }

    public boolean isDisplayNationalId() {
        return displayNationalId;
    }

    public boolean isRequireNationalId() {
        return requireNationalId;
    }

    public String getTitle() {
        return title;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getFlag() {
        return flag;
    }

    public Link getCurrency() {
        return currency;
    }

    public Choice getState() {
        return state;
    }

    public Choice getCity() {
        return city;
    }

    public Choice getArea() {
        return area;
    }

    public ArrayList<Choice> getAreas() {
        return areas;
    }

    public ArrayList<Choice> getCities() {
        return cities;
    }

    public ArrayList<Choice> getStates() {
        return states;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageBackgroundColor() {
        return messageBackgroundColor;
    }

    public String getMessageBorderColor() {
        return messageBorderColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setFreeShippingLimit(int freeShippingLimit) {
        this.freeShippingLimit = freeShippingLimit;
    }

    public void setDisplayZipCode(boolean displayZipCode) {
        this.displayZipCode = displayZipCode;
    }

    public void setRequireZipCode(boolean requireZipCode) {
        this.requireZipCode = requireZipCode;
    }

    public void setDisplayArea(boolean displayArea) {
        this.displayArea = displayArea;
    }

    public void setRequireArea(boolean requireArea) {
        this.requireArea = requireArea;
    }

    public void setDisplayCity(boolean displayCity) {
        this.displayCity = displayCity;
    }

    public void setRequireCity(boolean requireCity) {
        this.requireCity = requireCity;
    }

    public void setDisplayState(boolean displayState) {
        this.displayState = displayState;
    }

    public void setRequireState(boolean requireState) {
        this.requireState = requireState;
    }

    public void setDisplayNationalId(boolean displayNationalId) {
        this.displayNationalId = displayNationalId;
    }

    public void setRequireNationalId(boolean requireNationalId) {
        this.requireNationalId = requireNationalId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setCurrency(Link currency) {
        this.currency = currency;
    }

    public void setState(Choice state) {
        this.state = state;
    }

    public void setCity(Choice city) {
        this.city = city;
    }

    public void setArea(Choice area) {
        this.area = area;
    }

    public void setAreas(ArrayList<Choice> areas) {
        this.areas = areas;
    }

    public void setCities(ArrayList<Choice> cities) {
        this.cities = cities;
    }

    public void setStates(ArrayList<Choice> states) {
        this.states = states;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageTextColor(String messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setMessageBackgroundColor(String messageBackgroundColor) {
        this.messageBackgroundColor = messageBackgroundColor;
    }

    public void setMessageBorderColor(String messageBorderColor) {
        this.messageBorderColor = messageBorderColor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
