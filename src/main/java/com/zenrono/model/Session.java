/*
 * Serializable record of one person's contact details: an id, first and last name, phone, zip
 * code, city, notes, a country held both as free text and as a FormField, and a selected flag.
 * Members only read and write their fields, with no checks or normalising, so a phone or zip code
 * is kept exactly as given.
 */
package com.zenrono.model;

import java.io.Serializable;

public class Session implements Serializable {
    private int id;
    private int countryId;
    private String firstName;
    private String lastName;
    private String phone;
    private String zipCode;
    private String notes;
    private String countryText;
    private String city;
    /**
     * Separate from countryText, and nothing here keeps the two in step; setting one leaves the
     * other as it was.
     */
    private FormField country;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getNotes() {
        return notes;
    }

    public String getCountryText() {
        return countryText;
    }

    public String getCity() {
        return city;
    }

    public FormField getCountry() {
        return country;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setCountryText(String countryText) {
        this.countryText = countryText;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(FormField country) {
        this.country = country;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
