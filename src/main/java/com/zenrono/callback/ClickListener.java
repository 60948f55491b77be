/*
 * Single-method listener notified when a back action is clicked.
 */
package com.zenrono.callback;

public interface ClickListener {
    void onBackClicked();
}
