package com.zenrono.callback;

import com.zenrono.model.Listing;

public interface ActionCallback {
    void onItemSelected(Listing item, String number, String month, String year, String cvv, String shippingHandle, boolean guarantee);

    void onItemAction(Listing item, String shippingHandle, boolean guarantee);

    void onUrl(String url);

    void setLoading(boolean loading);

    void onScale(double total);
}
