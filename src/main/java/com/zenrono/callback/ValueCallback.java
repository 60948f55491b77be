/*
 * Single-method listener receiving an untyped Object; callers must cast it.
 */
package com.zenrono.callback;

public interface ValueCallback {
    void onValue(Object value);
}
