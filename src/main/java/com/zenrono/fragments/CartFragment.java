package com.zenrono.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrono.R;
import com.zenrono.activities.AccountActivity;
import com.zenrono.activities.CheckoutNewActivity;
import com.zenrono.activities.MainActivity;
import com.zenrono.adapters.HomeAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.RangeCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Cart;
import com.zenrono.model.Product;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;
import com.zenrono.parser.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart screen. The load, currency, coupon and quantity requests all share stateHelper, and each
 * reply returns through onJson, which rebuilds the whole list.
 */
public class CartFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, JsonCallback, RangeCallback {
	// The layout view that will show
	private View rootView;

	// The views that the user will interact with
	private View bottomLayout;
	private SwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	private TextView totalText;
	private TextView checkoutButton;
	private HomeAdapter adapter;

	// Data model that will send with the intent
	private Product cart;

	// The cart items that will show in the recycler view
	private ArrayList<Cart> cartItems;

	// Notifies the user on different actions
	private ApiRequest stateHelper;

	private HashMap<String, String> buildCurrencyParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("cart", AppUtils.getCartNumber());
		params.put("paymentCurrency", AppUtils.getCurrencyIso());

		return params;
	}

	/**
	 * qty 0 sends a remove flag instead of a quantity. For example, index 2 with qty 3 gives
	 * lineItems[2][qty]=3, and index 2 with qty 0 gives lineItems[2][remove]=1. Locale.ENGLISH
	 * keeps the index in ASCII digits.
	 */
	private HashMap<String, String> buildLineItemParams(int index, int qty) {
		String lineItemQuantity = "lineItems[%d][qty]";
		String lineItemRemove = "lineItems[%d][remove]";

		HashMap<String, String> params = new HashMap<>();
		params.put("cart", AppUtils.getCartNumber());
		params.put(String.format(Locale.ENGLISH, qty == 0 ? lineItemRemove : lineItemQuantity, index), qty == 0 ? "1" : String.valueOf(qty));

		return params;
	}

	private HashMap<String, String> buildCouponParams(String code) {
		HashMap<String, String> params = new HashMap<>();
		params.put("cart", AppUtils.getCartNumber());
		params.put("couponCode", code);

		return params;
	}

	private void bindViews() {
		// Create new object to get data from callback
		cart = new Product();

		// Create new list for the items that will show in the recycler view
		cartItems = new ArrayList<>();

		/* Bind the views from the layout to the java file */
		bottomLayout = rootView.findViewById(R.id.fragment_cart_bottom_Layout);
		swipeRefresh = rootView.findViewById(R.id.fragment_recycler_swipe_refresh);
		recyclerView = rootView.findViewById(R.id.fragment_recycler_list_recycler);
		totalText = rootView.findViewById(R.id.activity_checkout_total_text);
		checkoutButton = rootView.findViewById(R.id.activity_checkout_submit_text);

		// Create a new object for the adapter class
		adapter = new HomeAdapter(getHostActivity(), cartItems, 4);

		// Create a new class to make async request
		stateHelper = new ApiRequest(getHostActivity(), this, rootView);
	}

	private void setupViews() {
		// Hide the layout till the server end the response
		bottomLayout.setVisibility(View.GONE);

		// Setup the swipe and make the whole view act like a SwipeRefreshLayout
		swipeRefresh.setColorSchemeColors(AppUtils.getPrimaryColor(getHostActivity()));
		swipeRefresh.setOnRefreshListener(this); // Set the method that will execute when you swipe on the screen

		// Setup the recycler view
		recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5));
		recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
		recyclerView.setAdapter(adapter);
		adapter.setCartListener(this);

		// Implement onClickListener on the checkout button
		checkoutButton.setOnClickListener(this);
	}

	private void updateTotal() {
		// Show the cart total
		totalText.setText(AppUtils.formatCurrency(getHostActivity(), cart.getPaymentCurrencyIso(), cart.getTotalPrice()));
	}

	private void loadCart() {
		// Set the parameters that will submit into the server
		stateHelper.setUrl(String.format(Locale.ENGLISH, "user/cart?country=%d&lang=%s", AppUtils.getUserCountry(), AppUtils.getLang()));
		// Starts from an empty map, so the cart number is the only parameter this request sends.
		stateHelper.setParams(new HashMap<>());
		stateHelper.putParam("cart", AppUtils.getCartNumber());

		// Set the request type of the request
		stateHelper.setPost();

		// Dim the loading dialog only when items are already shown
		stateHelper.setDimmed(cartItems.size() > 0);

		// Execute the API Call
		stateHelper.execute();
	}

	private void updateCurrency() {
		// Set the parameters that will submit into the server
		stateHelper.setUrl(String.format(Locale.ENGLISH, "user/cart/set-payment-currency?country=%d&lang=%s", AppUtils.getUserCountry(), AppUtils.getLang()));
		stateHelper.setParams(buildCurrencyParams());

		// Set the request type of the request
		stateHelper.setPost();

		// Set the loading dialog to be dim
		stateHelper.setDimmed(true);

		// Execute the API Call
		stateHelper.execute();
	}

	/**
	 * Only MainActivity shows a badge. Under any other host this does nothing.
	 */
	private void updateCartBadge() {
		if (getHostActivity() instanceof MainActivity) {
			((MainActivity) getHostActivity()).updateCartBadge();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the view that will show
		rootView = inflater.inflate(R.layout.fragment_cart, container, false);

		// Call the methods that will set everything up
		bindViews();
		setupViews();

		// Return the view to the activity
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		stateHelper.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCart();
	}

	public AppCompatActivity getHostActivity() {
		return (AppCompatActivity) getActivity();
	}

	@Override
	public void onRefresh() {
		swipeRefresh.setRefreshing(false);
		loadCart();
	}

	/**
	 * Every reply carries the full "cart" object. The rows are added in this order: free shipping,
	 * top banners, line items, cart info, bottom banners. Missing keys throw JSONException, which
	 * is only logged.
	 */
	@Override
	public void onJson(int type, JSONObject response) {
		try {
			// Remove all current items in the cartItems
			cartItems.clear();

			// Get the cart object from the response
			JSONObject dataObject = response.getJSONObject("cart");

			// Parse item from the collection
			cart = ResponseParser.parseCart(dataObject);

			// Add the free shipping item when the cart has line items
			if (dataObject.getJSONArray("lineItems").length() > 0)
				cartItems.add(new Cart("CartFreeShipping", cart));

			// Add the parsed items from the items array element
			cartItems.addAll(ListParser.parseHomeBlocks(dataObject.getJSONArray("bannersTop"), false));

			// Add the line items and the cart info when the cart has line items
			if (dataObject.getJSONArray("lineItems").length() > 0) {
				// All line items go into a single Cart row, priced in the cart's payment currency.
				cartItems.add(new Cart(ListParser.parseLineItems(dataObject.getJSONArray("lineItems"), cart.getPaymentCurrencyIso())));
				cartItems.add(new Cart("CartInfo", cart));
			}

			// Add the parsed items from the items array element
			cartItems.addAll(ListParser.parseHomeBlocks(dataObject.getJSONArray("bannersBottom"), false));

			// Update the layout view that show how much is selected and show a button to make the user continue
			bottomLayout.setVisibility(AppUtils.getCartCount() <= 0 ? View.GONE : View.VISIBLE);

			// Update the count that exists with the add to cart icon
			updateCartBadge();

			// Check if there are items or not to show message to the user
			if (cartItems.size() == 0) {
				stateHelper.showOtherView();
				stateHelper.setErrorIcon(R.drawable.img_cart_empty);
				stateHelper.setErrorTitle(R.string.empty_cart_title);
				stateHelper.setErrorDescription(R.string.empty_cart_description);
			} else {
				stateHelper.removeOtherView();
				// When the server's currency differs from the one chosen in the app, the total is
				// left as it was and a currency update is requested. That request's reply comes
				// back through onJson again.
				if (cart.getPaymentCurrencyIso().contentEquals(AppUtils.getCurrencyIso())) {
					adapter.notifyDataSetChanged();
					updateTotal();
				} else {
					adapter.notifyDataSetChanged();
					// Posted instead of called directly, so the new request starts after this
					// callback has returned.
					new Handler().postDelayed(this::updateCurrency, 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == checkoutButton) {
			// An expired token also sends the user to log in before checkout.
			if (AppUtils.isNotLoggedIn() || AppUtils.isTokenExpired()) {
				// Open the activity that make the user login into his account
				Intent intent = new Intent(getHostActivity(), AccountActivity.class);
				startActivity(intent);
			} else {
				// Define the intent that will navigate to the screen and add the cart object
				Intent intent = new Intent(getHostActivity(), CheckoutNewActivity.class);
				intent.putExtra("model", this.cart);
				// Request code 1 is the code checked in onActivityResult.
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public void onCouponSubmitted(String code) {
		// Set the parameters that will submit into the server
		stateHelper.setUrl(String.format("user/cart/set-coupon-code?lang=%s", AppUtils.getLang()));
		stateHelper.setParams(buildCouponParams(code));

		// Set the request type of the request
		stateHelper.setPost();

		// Set the loading dialog to be dim
		stateHelper.setDimmed(true);

		// Execute the API Call
		stateHelper.execute();
	}

	/**
	 * position is sent as the line item index without any mapping. qty 0 switches to the remove
	 * endpoint.
	 */
	@Override
	public void onQuantityChanged(int position, int qty) {
		// Set the parameters that will submit into the server
		stateHelper.setUrl(String.format(Locale.ENGLISH, qty == 0 ? "user/cart/remove-lineitem?country=%d&lang=%s" : "user/cart/update-lineitem?country=%d&lang=%s", AppUtils.getUserCountry(), AppUtils.getLang()));
		stateHelper.setParams(buildLineItemParams(position, qty));

		// Set the request type of the request
		stateHelper.setPost();

		// Set the loading dialog to be dim
		stateHelper.setDimmed(true);

		// Execute the API Call
		stateHelper.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful checkout switches MainActivity back to tab 0. Other hosts and other result
		// codes are ignored.
		if (getHostActivity() instanceof MainActivity && requestCode == 1 && resultCode == Activity.RESULT_OK) {
			((MainActivity) getHostActivity()).selectTab(0);
		}
	}
}
