/*
 * Listener handed a Fragment whenever the current fragment changes.
 */
package com.zenrono.callback;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentChanged(Fragment fragment);
}
