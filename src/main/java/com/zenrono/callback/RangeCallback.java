package com.zenrono.callback;

public interface RangeCallback {
    void onError(String couponCode);

    void onRange(int lineId, int quantity);
}
