/*
 * Listener receiving a JSONObject together with an integer request type.
 */
package com.zenrono.callback;

import org.json.JSONObject;

public interface JsonCallback {
    void onJson(int requestType, JSONObject data);
}
