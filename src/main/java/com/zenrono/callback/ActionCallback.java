package com.zenrono.callback;

import com.zenrono.model.Listing;

public interface ActionCallback {
    void onCardDetailsChanged(Listing item, String number, String month, String year, String cvv, String shippingHandle, boolean guarantee);

    void onGatewaySelected(Listing item, String shippingHandle, boolean guarantee);

    void onShippingMethodSelected(String url);

    void onGuaranteeChanged(boolean loading);

    void onTotalChanged(double total);
}
