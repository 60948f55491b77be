/*
 * Holds one typed block of content: a type string plus whichever payload fields go with it, such
 * as a product list, a single product, a list of cart products, or banner, cover and slide
 * sections. The constructors set the type together with at most one payload, and the remaining
 * fields are filled through setters. Every getter returns its field unchanged, so anything never
 * set comes back as null. Being Serializable, a Cart can be written with Java serialization only
 * if every object it references is serializable too.
 */
package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable {
    /**
     * Names which payload is meant to be read; nothing here checks that the matching field was
     * actually set.
     */
    private String type;
    private Category categoryBillboard;
    private ArrayList<CartProduct> cartProducts;
    private ArrayList<Product2> products;
    private ArrayList<Transfer> gifts;
    private Collection categoryCover;
    private Filter2 mainBlock;
    private Coupon2 productsBlock;
    private Headline promotionsCover;
    private Profile promotionsBox;
    private ArrayList<Reminder> brands;
    private String heading;
    /**
     * cart has no setter; the two-argument constructor taking a Product is the only method here
     * that assigns it.
     */
    private Product cart;
    private ArrayList<Digest> slides;
    private BannerItem coverBlock;

    /**
     * Leaves every field null, type included, until setters run.
     */
    public Cart() {
    }

    public Cart(String type) {
        this.type = type;
    }

    public Cart(String type, Product cart) {
        this.type = type;
        this.cart = cart;
    }

    /**
     * The list is stored as given rather than copied, so later changes to the caller's list show
     * up through getProducts.
     */
    public Cart(String type, ArrayList<Product2> products) {
        this.type = type;
        this.products = products;
    }

    /**
     * Always sets type to "CartProducts"; this is the only place cartProducts is assigned.
     */
    public Cart(ArrayList<CartProduct> cartProducts) {
        this.type = "CartProducts";
        this.cartProducts = cartProducts;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Category getCategoryBillboard() {
        return categoryBillboard;
    }

    public ArrayList<Reminder> getBrands() {
        return brands;
    }

    public Product getCart() {
        return cart;
    }

    public ArrayList<CartProduct> getCartProducts() {
        return cartProducts;
    }

    public Collection getCategoryCover() {
        return categoryCover;
    }

    public BannerItem getCoverBlock() {
        return coverBlock;
    }

    public Filter2 getMainBlock() {
        return mainBlock;
    }

    public ArrayList<Transfer> getGifts() {
        return gifts;
    }

    public ArrayList<Product2> getProducts() {
        return products;
    }

    public Coupon2 getProductsBlock() {
        return productsBlock;
    }

    public Headline getPromotionsCover() {
        return promotionsCover;
    }

    public Profile getPromotionsBox() {
        return promotionsBox;
    }

    public ArrayList<Digest> getSlides() {
        return slides;
    }

    public String getHeading() {
        return heading;
    }

    public String getType() {
        return type;
    }

    public void setCategoryBillboard(Category categoryBillboard) {
        this.categoryBillboard = categoryBillboard;
    }

    public void setBrands(ArrayList<Reminder> brands) {
        this.brands = brands;
    }

    public void setCategoryCover(Collection categoryCover) {
        this.categoryCover = categoryCover;
    }

    public void setCoverBlock(BannerItem coverBlock) {
        this.coverBlock = coverBlock;
    }

    public void setMainBlock(Filter2 mainBlock) {
        this.mainBlock = mainBlock;
    }

    public void setGifts(ArrayList<Transfer> gifts) {
        this.gifts = gifts;
    }

    public void setProductsBlock(Coupon2 productsBlock) {
        this.productsBlock = productsBlock;
    }

    public void setPromotionsCover(Headline promotionsCover) {
        this.promotionsCover = promotionsCover;
    }

    public void setPromotionsBox(Profile promotionsBox) {
        this.promotionsBox = promotionsBox;
    }

    public void setSlides(ArrayList<Digest> slides) {
        this.slides = slides;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }
}
