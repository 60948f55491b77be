package com.zenrono.callback;

public interface PositionCallback {
    void onPriceTierSelected(int quantity, double discount, double total);
}
