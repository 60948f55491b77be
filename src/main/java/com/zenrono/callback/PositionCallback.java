/*
 * Listener receiving a chosen price tier's quantity with its credit and cod prices.
 */
package com.zenrono.callback;

public interface PositionCallback {
    void onPriceTierSelected(int quantity, double creditPrice, double codPrice);
}
