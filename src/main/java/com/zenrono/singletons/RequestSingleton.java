/*
 * Builds one Volley request queue on first use and hands that same queue to every later caller,
 * whatever context the caller passes.
 */
package com.zenrono.singletons;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class RequestSingleton {
    private static RequestSingleton instance;
    private final RequestQueue requestQueue;

    private RequestSingleton(Context context) {
        // The application context keeps the queue from holding on to a screen. The HurlStack
        // rewrites each URL before sending, so "a b" goes out as "a%20b", while other characters
        // pass unchanged.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(url -> url.replace(" ", "%20")));
    }

    public static synchronized RequestSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
