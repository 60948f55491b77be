package com.zenrono.callback;

public interface PositionCallback {
    void onPosition(int quantity, double discount, double total);
}
