/*
 * Reports add-to-cart success with the resulting CartProduct list, or failure with no data.
 */
package com.zenrono.callback;

import com.zenrono.model.CartProduct;

import java.util.ArrayList;

public interface ListCallback {
    void onAddedToCart(ArrayList<CartProduct> products);

    void onAddToCartFailed();
}
