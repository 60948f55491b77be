/*
 * Listener for payment and shipping choices: card details, gateway, shipping method, guarantee
 * toggle and total; the gateway methods also pass the current shipping handle and guarantee flag.
 */
package com.zenrono.callback;

import com.zenrono.model.Listing;

public interface ActionCallback {
    void onCardDetailsChanged(Listing gateway, String number, String month, String year, String cvv, String shippingHandle, boolean guarantee);

    void onGatewaySelected(Listing gateway, String shippingHandle, boolean guarantee);

    void onShippingMethodSelected(String shippingHandle);

    void onGuaranteeChanged(boolean guarantee);

    void onTotalChanged(double total);
}
