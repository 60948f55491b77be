package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable {
    private String name;
    private Category category;
    private ArrayList<CartProduct> cartProducts;
    private ArrayList<Product2> products;
    private ArrayList<Transfer> discounts;
    private Collection collection;
    private Filter2 filter;
    private Coupon2 coupon;
    private Headline payment;
    private Profile invoice;
    private ArrayList<Reminder> sections;
    private String notes;
    private Product request;
    private ArrayList<Digest> promotions;
    private BannerItem delivery;

    public Cart() {
    }

    public Cart(String name) {
        this.name = name;
    }

    public Cart(String name, Product request) {
        this.name = name;
        this.request = request;
    }

    public Cart(String name, ArrayList<Product2> products) {
        this.name = name;
        this.products = products;
    }

    public Cart(ArrayList<CartProduct> cartProducts) {
        this.name = "CartProducts";
        this.cartProducts = cartProducts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Category getCategory() {
        return category;
    }

    public ArrayList<Reminder> getSections() {
        return sections;
    }

    public Product getRequest() {
        return request;
    }

    public ArrayList<CartProduct> getCartProducts() {
        return cartProducts;
    }

    public Collection getCollection() {
        return collection;
    }

    public BannerItem getDelivery() {
        return delivery;
    }

    public Filter2 getFilter() {
        return filter;
    }

    public ArrayList<Transfer> getDiscounts() {
        return discounts;
    }

    public ArrayList<Product2> getProducts() {
        return products;
    }

    public Coupon2 getCoupon() {
        return coupon;
    }

    public Headline getPayment() {
        return payment;
    }

    public Profile getInvoice() {
        return invoice;
    }

    public ArrayList<Digest> getPromotions() {
        return promotions;
    }

    public String getNotes() {
        return notes;
    }

    public String getName() {
        return name;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setSections(ArrayList<Reminder> sections) {
        this.sections = sections;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public void setDelivery(BannerItem delivery) {
        this.delivery = delivery;
    }

    public void setFilter(Filter2 filter) {
        this.filter = filter;
    }

    public void setDiscounts(ArrayList<Transfer> discounts) {
        this.discounts = discounts;
    }

    public void setCoupon(Coupon2 coupon) {
        this.coupon = coupon;
    }

    public void setPayment(Headline payment) {
        this.payment = payment;
    }

    public void setInvoice(Profile invoice) {
        this.invoice = invoice;
    }

    public void setPromotions(ArrayList<Digest> promotions) {
        this.promotions = promotions;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
