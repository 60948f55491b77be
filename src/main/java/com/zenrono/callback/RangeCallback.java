/*
 * Listener for a submitted coupon code and for quantity changes keyed by line id.
 */
package com.zenrono.callback;

public interface RangeCallback {
    void onCouponSubmitted(String couponCode);

    void onQuantityChanged(int lineId, int quantity);
}
