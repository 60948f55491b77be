/*
 * Wraps one Volley string request to the app's API and manages the screen around it. Callers pick
 * a constructor, set the URL, request type, method and parameters, then call execute. execute
 * builds the request with headers and form parameters and queues it while a loading view covers
 * the container. onResponse unpacks the status envelope, may show a forced-update dialog, and
 * hands the data object to the JsonCallback. onError swaps in an error view or a snackbar. The
 * loading view, error state and params map are per-instance state, so one instance drives one call
 * at a time.
 */
package com.zenrono.network;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.zenrono.R;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.TextCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.UpdateFragment;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.EmptyStateView;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.singletons.RequestSingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    private AppCompatActivity activity;
    /**
     * Passed back to the listener with each data object, so one callback can tell several requests
     * apart.
     */
    private int requestType;
    private String url;
    private String tag = "ResponseListener ";
    private HashMap<String, String> params;
    private ViewGroup container;
    private EmptyStateView emptyState;
    private View loadingView;
    private View rootView;
    /**
     * On by default; when false, showLoading adds nothing and onError skips hiding.
     */
    private boolean showLoading = true;
    /**
     * When true, the loading view gets a translucent background and errors appear as a snackbar,
     * leaving the current content in place.
     */
    private boolean dimmed;
    private RequestQueue queue;
    /**
     * When true, onResponse does not remove the loading view at its end, so the caller must call
     * hideLoading.
     */
    private boolean keepLoading;
    private boolean post;
    private JsonCallback listener;
    private TextCallback errorListener;
    private StringRequest request;
    /**
     * When true, the URL is used as given and the request carries no custom headers.
     */
    private boolean absoluteUrl;
    /**
     * Suppresses the X-USER header when true.
     */
    private boolean anonymous;

    public ApiRequest(JsonCallback listener, AppCompatActivity activity) {
        this.activity = activity;
        this.listener = listener;
        rootView = activity.findViewById(android.R.id.content);
        container = (ViewGroup) rootView;
    }

    /**
     * rootView must be a ViewGroup, or the cast throws ClassCastException.
     */
    public ApiRequest(AppCompatActivity activity, JsonCallback listener, View rootView) {
        this.activity = activity;
        this.listener = listener;
        this.rootView = rootView;

        container = (ViewGroup) rootView;
    }

    /**
     * The activity must implement JsonCallback, or the cast throws ClassCastException. If it also
     * implements TextCallback, unparseable responses go to it as raw text instead of to onError.
     */
    public ApiRequest(AppCompatActivity activity, View rootView) {
        this.activity = activity;
        this.listener = (JsonCallback) activity;
        this.rootView = rootView;
        if (activity instanceof TextCallback) {
            this.errorListener = (TextCallback) activity;
        }

        container = (ViewGroup) rootView;
    }

    /**
     * Same cast requirement as above, using the activity's content view as root and container; no
     * TextCallback is set.
     */
    public ApiRequest(AppCompatActivity activity) {
        this.activity = activity;
        this.listener = (JsonCallback) activity;
        rootView = activity.findViewById(android.R.id.content);
        container = (ViewGroup) rootView;
    }

    /**
     * Called only from execute. It clears any previous error view and shows the loading view
     * first. A relative url is joined to AppConfig.apiBaseUrl by plain concatenation, so the slash
     * must come from one of them: a base ending in "/" plus "user/cart" gives base + "user/cart".
     */
    private void buildRequest() {
        showLoading();
        removeOtherView();
        String finalUrl = absoluteUrl ? url : AppConfig.apiBaseUrl + url;
        Log.e(tag + "url", finalUrl);
        // The response and the error are routed to this instance's onResponse and onError through
        // method references.
        request = new StringRequest(post ? Request.Method.POST : Request.Method.GET,
                finalUrl,
                this::onResponse,
                this::onError) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // Absolute URLs get an empty header map.
                if (!absoluteUrl) {
                    // Content type
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("Accept", "application/json");
                    headers.put("X-API-Key", "YOUR_API_KEY");
                    // Authorization
                    if (!AppUtils.getUserToken().isEmpty()) {
                        // The header name depends on AppConfig.loggedIn: X-Authorization when
                        // true, Authorization otherwise; the value is "Bearer " followed by the
                        // token.
                        headers.put(AppConfig.loggedIn ? "X-Authorization" : "Authorization", String.format("Bearer %s", AppUtils.getUserToken()));
                    }
                    // Sent only for a positive user id while anonymous is false, so an id of 0
                    // sends no X-USER.
                    if (AppUtils.getUserId() > 0 && !anonymous) {
                        headers.put("X-USER", String.valueOf(AppUtils.getUserId()));
                    }
                    headers.put("X-VER", String.valueOf(45));
                    headers.put("X-C", String.valueOf(AppUtils.getUserCountry()));
                    headers.put("X-CURRENCY", AppUtils.getCurrencyIso());
                    headers.put("X-LANG", AppUtils.getLang());
                    // An empty cart number omits X-CART; getParams makes the same check for its
                    // cart field.
                    if (!AppUtils.getCartNumber().isEmpty()) {
                        headers.put("X-CART", AppUtils.getCartNumber());
                    }
                }
                Log.e(tag + "getHeaders", String.valueOf(headers.keySet()));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                if (params == null) {
                    params = new HashMap<>();
                }
                if (!AppUtils.getCartNumber().isEmpty()) {
                    params.put("cart", AppUtils.getCartNumber());
                }
                Log.e(tag + "getParams", String.valueOf(params));
                return params;
            }
        };

    }

    private Context getActivity() {
        return activity;
    }

    private LayoutInflater getInflater() {
        return (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflated unattached, so that showOtherView decides when to add it to the container.
     */
    private View inflateOtherView() {
        return getInflater().inflate(R.layout.view_other, (ViewGroup) rootView, false);
    }

    /**
     * Also reached for unparseable responses when no TextCallback exists. With dimmed set the
     * content stays and a message is shown; otherwise the error view is added and filled with the
     * connection icon, title and description.
     */
    private void onError(VolleyError error) {
        if (showLoading) {
            hideLoading();
        }

        if (dimmed) {
            if (activity == null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_connection_description),
                        Toast.LENGTH_LONG).show();
            } else {
                SnackbarHelper.showError(activity, getActivity().getResources().getString(R.string.error_connection_description));
            }
        } else {
            // Must run before showConnectionError, because it creates the EmptyStateView that the
            // error setters write into.
            showOtherView();
            showConnectionError();
        }
    }

    private void showConnectionError() {
        setErrorIcon(R.drawable.ic_no_connection);
        setErrorTitle(R.string.error_connection_title);
        setErrorDescription(R.string.error_connection_description);
    }

    /**
     * Inflated unattached; showLoading adds it to the container.
     */
    private void createLoadingView() {
        loadingView = getInflater().inflate(R.layout.view_loading, (ViewGroup) rootView, false);
        if (dimmed) {
            loadingView.setBackgroundColor(Color.parseColor("#33000000"));
        }
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlAndType(String url, int requestType) {
        this.url = url;
        this.requestType = requestType;
    }

    /**
     * The null check keeps repeated calls from stacking loading views, and hideLoading resets the
     * field so the next call adds a fresh one.
     */
    public void showLoading() {
        if (showLoading && loadingView == null) {
            createLoadingView();
            container.addView(loadingView);
        }
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Adds the error layout only when the container has no view_other, but creates a new
     * EmptyStateView over rootView on every call.
     */
    public void showOtherView() {
        if (container.findViewById(R.id.view_other) == null) {
            container.addView(inflateOtherView());
        }
        emptyState = new EmptyStateView(getActivity(), rootView);
    }

    /**
     * Does nothing before execute, because request is built there. It cancels this request and
     * every queued request tagged with the same url.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
            queue.cancelAll(url);
            hideLoading();
        }
    }

    /**
     * Clears the whole cache of the shared queue before each call, so no cached response is
     * served. The retry policy gives a 26,000 ms timeout, zero retries and a backoff multiplier of
     * 1.
     */
    public void execute() {
        queue = RequestSingleton.getInstance(getActivity()).getRequestQueue();
        queue.getCache().clear();
        buildRequest();
        queue.add(request).setTag(url).setRetryPolicy(new DefaultRetryPolicy(
                26_000,
                0,
                1F
        ));
    }

    /**
     * Expects an object whose status holds success, message and an update object with forceUpdate.
     * A missing key throws JSONException and takes the catch path. A forced update shows the
     * dialog without stopping processing. Otherwise the data object reaches the listener, or
     * status.message is shown as an error.
     */
    public void onResponse(String json) {
        Log.e(tag + "onResponse", json);
        try {
            JSONObject response = new JSONObject(json);
            JSONObject status = response.getJSONObject("status");
            JSONObject update = status.getJSONObject("update");
            boolean success = status.getBoolean("success");
            boolean forceUpdate = update.getBoolean("forceUpdate");
            if (forceUpdate) {
                UpdateFragment dialog = UpdateFragment.newInstance(update.getString("forceUpdateMessage"));
                dialog.show(activity.getSupportFragmentManager(), "");
            }
            // Two URL patterns bypass the success flag: a URL containing
            // user/cart/add-to-cart&lang= with success false still reaches onJson. If data is
            // absent, getJSONObject throws and the catch below handles it.
            if (success || url.contains("user/cart/add-to-cart&lang=") || url.contains("user/signup-to-stock?lang=")) {
                listener.onJson(requestType, response.getJSONObject("data"));
            } else {
                SnackbarHelper.showError(activity, response.getJSONObject("status").getString("message"));
                hideLoading();
            }
        } catch (JSONException e) {
            // A TextCallback receives the raw body instead of the error view.
            if (errorListener != null) errorListener.onText(json);
            else onError(new VolleyError(e));
            e.printStackTrace();

        }
        // Runs after every path, including the catch, unless keepLoading is set.
        if (!keepLoading)
            hideLoading();

    }

    /**
     * Clearing the field makes later calls do nothing until showLoading adds a new view.
     */
    public void hideLoading() {
        if (loadingView != null) {
            container.removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * The lookup is by view_other id, so it removes the layout added by showOtherView.
     */
    public void removeOtherView() {
        if (container.findViewById(R.id.view_other) != null) {
            container.removeView(container.findViewById(R.id.view_other));
        }
    }

    public void setKeepLoading(boolean keepLoading) {
        this.keepLoading = keepLoading;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    /**
     * emptyState exists only after showOtherView, so this and the other two error setters throw
     * NullPointerException if called first.
     */
    public void setErrorDescription(int description) {
        emptyState.setDescription(description);
    }

    public void setErrorIcon(int icon) {
        emptyState.setImage(icon);
    }

    public void setErrorTitle(int title) {
        emptyState.setTitle(title);

    }

    public void setAbsoluteUrl(boolean absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
    }

    /**
     * Once set, the same instance has no way back to GET.
     */
    public void setPost() {
        this.post = true;
    }

    /**
     * Creates the map on first use and keeps writing into it; a repeated key replaces the earlier
     * value.
     */
    public void putParam(String key, String value) {
        HashMap<String, String> hashMap = params == null ? new HashMap<>() : params;
        hashMap.put(key, value);
        setParams(hashMap);
    }

    /**
     * Stores the caller's map itself, so later putParam and getParams calls write into that same
     * map.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
