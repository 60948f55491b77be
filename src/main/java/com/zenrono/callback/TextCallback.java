/*
 * Single-method listener that receives one String.
 */
package com.zenrono.callback;

public interface TextCallback {
    void onText(String text);
}
