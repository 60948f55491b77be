/*
 * Copies the fields of a Listing into a map keyed by the form parameter names of a card payment
 * post, including card number, expiry and cv2.
 */
package com.zenrono.parser;

import com.zenrono.model.Listing;

import java.util.HashMap;

public class PaymentFormBuilder {
    /** Builds the card payment form fields from the given listing. */
    public static HashMap<String, String> buildParams(Listing params) {
        // HashMap keeps no order, so callers needing a fixed field order must impose it. It also
        // accepts null values, so a getter returning null is stored as a null entry rather than
        // skipped.
        HashMap<String, String> elements = new HashMap<>();

        elements.put("clientid", params.getClientId());
        elements.put("amount", params.getAmount());
        elements.put("islemtipi", params.getTransactionType());
        elements.put("oid", params.getOrderId());
        elements.put("okUrl", params.getOkUrl());
        elements.put("failUrl", params.getFailUrl());
        elements.put("rnd", params.getRandomValue());
        elements.put("hash", params.getHash());
        elements.put("encoding", params.getEncoding());
        elements.put("storetype", params.getStoreType());
        elements.put("lang", params.getLang());
        elements.put("currency", params.getCurrency());
        elements.put("pan", params.getPan());

        // Keys are used exactly as written, mixing these long names with the short ones above.
        elements.put("Ecom_Payment_Card_ExpDate_Year", params.getExpiryYear());
        elements.put("Ecom_Payment_Card_ExpDate_Month", params.getExpiryMonth());
        elements.put("cv2", params.getCv2());

        return elements;
    }
}
