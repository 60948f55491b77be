/*
 * Single-method listener with no arguments, called to signal completion.
 */
package com.zenrono.callback;

public interface CompleteCallback {
    void onComplete();
}
