/*
 * Adds one product variant to the server-side cart and reacts to the reply. A caller sets the
 * variant and quantity with setProduct, can optionally supply similar products with
 * setSimilarProducts, and then calls addToCart. addToCart POSTs the stored cart number, variant id
 * and quantity through ApiRequest, and the reply arrives in onJson. A reply with a cart object
 * updates the cart number and item count in preferences, refreshes the MainActivity badge, and
 * then opens a CartSummarySheet or shows a success message. Every reply that parses without a JSON
 * error is logged to Firebase Analytics as an add-to-cart event.
 */
package com.zenrono.helpers;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.ListCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.CartSummarySheet;
import com.zenrono.model.Product2;
import com.zenrono.model.ProductVariant;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CartAddHandler implements JsonCallback {
    // region Variables
    private ProductVariant product;
    private AppCompatActivity activity;
    private int quantity;
    private ApiRequest request;
    private CartSummarySheet dialog;
    private ArrayList<Product2> similarProducts;
    private String similarProductsTitle;
    /**
     * Set only by setSimilarProducts. It selects the summary sheet in onJson and also turns on the
     * loading indicator in sendAddToCart.
     */
    private boolean showDialog;
    /**
     * With a view, success shows a toast and skips the callback. Without one, success uses a
     * snackbar and passes the parsed line items to the callback.
     */
    private View view;
    private ListCallback callback;
    // endregion

    // region Constructors
    public CartAddHandler(AppCompatActivity activity) {
        this.activity = activity;
        similarProducts = new ArrayList<>();
        request = new ApiRequest(this, activity);
    }

    public CartAddHandler(AppCompatActivity activity, View view, ListCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
        similarProducts = new ArrayList<>();
        // Only this constructor hands the view to ApiRequest.
        request = new ApiRequest(activity, this, view);
    }

    public CartAddHandler(AppCompatActivity activity, ListCallback callback) {
        this.activity = activity;
        this.callback = callback;
        similarProducts = new ArrayList<>();
        request = new ApiRequest(this, activity);
    }
    // endregion

    // region Public Methods
    public void addToCart() {
        sendAddToCart();
    }
    // endregion

    // region Getters and Setters
    public CartSummarySheet getDialog() {
        return dialog;
    }

    /**
     * Must be called before addToCart, since buildParams, the reply handling and the analytics all
     * read product and quantity.
     */
    public void setProduct(ProductVariant product, int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    public void setSimilarProducts(ArrayList<Product2> similarProducts, String similarProductsTitle) {
        this.similarProducts = similarProducts;
        this.similarProductsTitle = similarProductsTitle;
        showDialog = true;
    }
    // endregion

    // region Override
    @Override
    public void onJson(int requestCode, JSONObject json) {
        try {
            if (json.has("cart")) {
                JSONObject cart = json.getJSONObject("cart");
                // Stores the server's cart number so the next buildParams sends it, and stores the
                // line-item total; both are committed before the badge refresh.
                AppConfig.preferencesEditor.putString("cartNumber", cart.getString("number"));
                AppConfig.preferencesEditor.putInt("itemsInCart", cart.getInt("totalLineItems"));
                AppConfig.preferencesEditor.commit();
                refreshMainActivity();
                if (showDialog) {
                    // The subtotal shown is the cart's itemSubtotal formatted with this variant's
                    // currency, not a price computed here.
                    dialog = CartSummarySheet.newInstance(similarProducts, product.getTitle(), AppUtils.formatCurrency(activity, product.getCurrency(), cart.getDouble("itemSubtotal")), similarProductsTitle);
                    dialog.show(activity.getSupportFragmentManager(), "");
                } else {
                    if (view == null) {
                        SnackbarHelper.showSuccess(activity, activity.getResources().getString(R.string.details_cart_added));
                        if (callback != null) {
                            callback.onAddedToCart(ListParser.parseLineItems(json.getJSONObject("cart").getJSONArray("lineItems"), ""));
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.details_cart_added), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // A reply without a cart is treated as a failure that only the callback hears of;
                // the analytics call below still runs.
                if (callback != null) {
                    callback.onAddToCartFailed();
                }
            }
            trackAddToCart();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region Helpers
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        // The stored cart number is sent as is, which is an empty string when none has been saved.
        params.put("cart", AppUtils.getCartNumber());
        params.put("purchasableId", String.valueOf(product.getId()));
        params.put("qty", String.valueOf(quantity));
        return params;
    }

    private void sendAddToCart() {
        request.setUrl(String.format("user/cart/add-to-cart&lang=%s", AppUtils.getLang()));
        request.setParams(buildParams());
        request.setPost();
        request.setDimmed(true);
        // Dimming is always on, but the loading indicator shows only when a summary sheet will
        // follow.
        request.setShowLoading(showDialog);
        request.execute();
    }

    private void trackAddToCart() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, AppUtils.getCurrencyIso());
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, product.getId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getTitle());
        // The logged price is the variant's sale price, recorded independently of quantity.
        params.putDouble(FirebaseAnalytics.Param.PRICE, product.getSalePrice());
        params.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);

        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }

    private void refreshMainActivity() {
        // Only a MainActivity host gets its cart badge updated; other hosts skip this step.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateCartBadge();
        }
    }
    // endregion
}
