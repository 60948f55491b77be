/*
 * Single-method listener notified when a toolbar action is clicked.
 */
package com.zenrono.callback;

public interface DismissListener {
    void onToolbarActionClicked();
}
