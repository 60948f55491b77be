/*
 * Serializable record of one order: monetary totals as doubles, identifying and display strings, a
 * shipping address, the CartProduct items and a list of Address tracking entries. Values are only
 * stored and returned; nothing here computes or checks them.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Box implements Serializable {
    /**
     * Totals are independent fields defaulting to 0.0; totalPrice is not derived from
     * itemSubtotal, shipping, tax or discount, so whoever changes one must set the others to keep
     * them consistent.
     */
    private double totalPrice;
    private double itemSubtotal;
    private double totalDiscount;
    private double totalShipping;
    private double totalTax;
    private double totalCod;
    private String number;
    private String orderDate;
    private String gateway;
    private String paymentCurrency;
    private String orderStatus;
    private String orderStatusColor;
    /**
     * Java serialization of a Box also writes this object and the list contents, so their classes
     * must be serializable or writeObject throws NotSerializableException.
     */
    private Session shippingAddress;
    private ArrayList<CartProduct> items;
    private ArrayList<Address> trackingStatuses;

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getItemSubtotal() {
        return itemSubtotal;
    }

    public double getTotalShipping() {
        return totalShipping;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public double getTotalCod() {
        return totalCod;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getGateway() {
        return gateway;
    }

    public String getPaymentCurrency() {
        return paymentCurrency;
    }

    public Session getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this Box.
     */
    public ArrayList<CartProduct> getItems() {
        return items;
    }

    public ArrayList<Address> getTrackingStatuses() {
        return trackingStatuses;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setItemSubtotal(double itemSubtotal) {
        this.itemSubtotal = itemSubtotal;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalShipping(double totalShipping) {
        this.totalShipping = totalShipping;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public void setTotalCod(double totalCod) {
        this.totalCod = totalCod;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setPaymentCurrency(String paymentCurrency) {
        this.paymentCurrency = paymentCurrency;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusColor(String orderStatusColor) {
        this.orderStatusColor = orderStatusColor;
    }

    public void setShippingAddress(Session shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null argument makes getItems return
     * null.
     */
    public void setItems(ArrayList<CartProduct> items) {
        this.items = items;
    }

    public void setTrackingStatuses(ArrayList<Address> trackingStatuses) {
        this.trackingStatuses = trackingStatuses;
    }
}
