/*
 * Serializable cart-level summary: free-shipping limit, subtotal and totals including a cod total,
 * payment currency and iso code, discount and coupon code, the Listing gateways offered, notice
 * text with four colours, guarantee flag, amount and message, the CartProduct line items and an
 * address id.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {
    /**
     * Kept as a double here, while FormField holds its own freeShippingLimit as an int.
     */
    private double freeShippingLimit;
    private int totalLineItems;
    private int gatewayId;
    /**
     * Monetary values are independent doubles defaulting to 0.0; nothing here adds itemSubtotal,
     * shipping and discount into totalPrice, so a caller changing one must also set totalPrice.
     */
    private double itemSubtotal;
    private double totalPrice;
    private double totalPriceCod;
    private String paymentCurrency;
    private String paymentCurrencyIso;
    private double totalShipping;
    private double discount;
    private double totalCod;
    /**
     * Stored as given with no validation; null until set.
     */
    private String couponCode;
    /**
     * Kept by reference; getGateways returns it directly, so changes a caller makes to the list or
     * its Listing objects show up here.
     */
    private ArrayList<Listing> gateways;
    /**
     * Notice text and its four colours are raw strings with no defaults; an unset colour reads as
     * null.
     */
    private String noticeMessages;
    private String noticeMessagesColor;
    private String noticeDividerColor;
    private String noticeCancelColor;
    private String noticeBackgroundColor;
    /**
     * The guarantee flag, amount and message are separate; nothing here zeroes guaranteeAmount
     * when displayGuarantee is false.
     */
    private boolean displayGuarantee;
    private double guaranteeAmount;
    private String guaranteeMessage;
    /**
     * Same element type that ListCallback.onAddedToCart delivers; stored by reference and null
     * until setLineItems runs.
     */
    private ArrayList<CartProduct> lineItems;
    /**
     * Zero until setAddressId runs, so an unset id cannot be told apart from an id of 0.
     */
    private int addressId;

    public double getFreeShippingLimit() {
        return freeShippingLimit;
    }

    public double getItemSubtotal() {
        return itemSubtotal;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getPaymentCurrencyIso() {
        return paymentCurrencyIso;
    }

    public double getTotalShipping() {
        return totalShipping;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTotalCod() {
        return totalCod;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public ArrayList<Listing> getGateways() {
        return gateways;
    }

    public String getNoticeMessages() {
        return noticeMessages;
    }

    public String getNoticeMessagesColor() {
        return noticeMessagesColor;
    }

    public String getNoticeDividerColor() {
        return noticeDividerColor;
    }

    public String getNoticeCancelColor() {
        return noticeCancelColor;
    }

    public String getNoticeBackgroundColor() {
        return noticeBackgroundColor;
    }

    public boolean isDisplayGuarantee() {
        return displayGuarantee;
    }

    public double getGuaranteeAmount() {
        return guaranteeAmount;
    }

    public String getGuaranteeMessage() {
        return guaranteeMessage;
    }

    public ArrayList<CartProduct> getLineItems() {
        return lineItems;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setFreeShippingLimit(double freeShippingLimit) {
        this.freeShippingLimit = freeShippingLimit;
    }

    public void setTotalLineItems(int totalLineItems) {
        this.totalLineItems = totalLineItems;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setItemSubtotal(double itemSubtotal) {
        this.itemSubtotal = itemSubtotal;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPriceCod(double totalPriceCod) {
        this.totalPriceCod = totalPriceCod;
    }

    public void setPaymentCurrency(String paymentCurrency) {
        this.paymentCurrency = paymentCurrency;
    }

    public void setPaymentCurrencyIso(String paymentCurrencyIso) {
        this.paymentCurrencyIso = paymentCurrencyIso;
    }

    public void setTotalShipping(double totalShipping) {
        this.totalShipping = totalShipping;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setTotalCod(double totalCod) {
        this.totalCod = totalCod;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setGateways(ArrayList<Listing> gateways) {
        this.gateways = gateways;
    }

    public void setNoticeMessages(String noticeMessages) {
        this.noticeMessages = noticeMessages;
    }

    public void setNoticeMessagesColor(String noticeMessagesColor) {
        this.noticeMessagesColor = noticeMessagesColor;
    }

    public void setNoticeDividerColor(String noticeDividerColor) {
        this.noticeDividerColor = noticeDividerColor;
    }

    public void setNoticeCancelColor(String noticeCancelColor) {
        this.noticeCancelColor = noticeCancelColor;
    }

    public void setNoticeBackgroundColor(String noticeBackgroundColor) {
        this.noticeBackgroundColor = noticeBackgroundColor;
    }

    public void setDisplayGuarantee(boolean displayGuarantee) {
        this.displayGuarantee = displayGuarantee;
    }

    public void setGuaranteeAmount(double guaranteeAmount) {
        this.guaranteeAmount = guaranteeAmount;
    }

    public void setGuaranteeMessage(String guaranteeMessage) {
        this.guaranteeMessage = guaranteeMessage;
    }

    /**
     * Keeps the caller's list; Java serialization of a Product then requires each CartProduct
     * inside to be serializable, else NotSerializableException.
     */
    public void setLineItems(ArrayList<CartProduct> lineItems) {
        this.lineItems = lineItems;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
}
