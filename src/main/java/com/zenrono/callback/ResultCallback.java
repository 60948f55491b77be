/*
 * Listener handed one Popup when a result is ready.
 */
package com.zenrono.callback;

import com.zenrono.model.Popup;

public interface ResultCallback {
    void onResult(Popup popup);
}
