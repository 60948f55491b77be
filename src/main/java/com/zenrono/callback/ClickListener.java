package com.zenrono.callback;

public interface ClickListener {
    void onClick2();
}
