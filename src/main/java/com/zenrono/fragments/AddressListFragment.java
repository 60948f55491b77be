package com.zenrono.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrono.R;
import com.zenrono.activities.DetailsAddressActivity;
import com.zenrono.adapters.AddressAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Session;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's addresses. The list reloads on every resume and on swipe, and any pending
 * request is cancelled on pause.
 */
public class AddressListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, JsonCallback, ValueCallback {
	// The layout view that will show
	private View rootView;

	// The views that the user will interact with
	private CardView addButton;
	private TextView addButtonText;
	private SwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	private AddressAdapter adapter;

	// The addresses that will add inside the recycler
	private ArrayList<Session> addresses;

	// The address that will bind to the form
	private Session selectedAddress;

	/**
	 * This one ApiRequest both runs the address request and shows the empty-state view.
	 */
	private ApiRequest stateHelper;

	private void bindViews() {
		// Create new object to get data from callback
		selectedAddress = new Session();

		// Create new list for the items that will show in the recycler view
		addresses = new ArrayList<>();

		/* Bind the views from the layout to the java file */
		addButton = rootView.findViewById(R.id.fragment_recycler_button_layout);
		addButtonText = rootView.findViewById(R.id.fragment_recycler_button_text_text);
		swipeRefresh = rootView.findViewById(R.id.fragment_recycler_swipe_refresh);
		recyclerView = rootView.findViewById(R.id.fragment_recycler_list_recycler);

		// Create a new object for the adapter class
		adapter = new AddressAdapter(addresses, getHostActivity(), this);

		// Create a new class to make async request
		stateHelper = new ApiRequest(getHostActivity(), this, rootView);
	}

	/**
	 * The measured height is 0 until the first layout pass, so the radius is set from a layout
	 * listener. Half the height gives round ends; for example, a height of 56px gives a radius of
	 * 28.
	 */
	private void makeButtonRound() {
		// Wait till the views is loaded
		addButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// Remove this listener as soon as the button's radius is set, so it doesn't get to this block more than once
				addButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// Turn the add button to a circle
				addButton.setRadius((float) addButton.getMeasuredHeight() / 2);
			}
		});
	}

	private void setupViews() {
		// Add the text to the button view
		addButtonText.setText(getResources().getString(R.string.address_submit_add));

		// Setup the swipe and make the whole view act like a SwipeRefreshLayout
		swipeRefresh.setColorSchemeColors(AppUtils.getPrimaryColor(getHostActivity()));
		swipeRefresh.setOnRefreshListener(this); // Set the method that will execute when you swipe on the screen

		// Setup the recycler view
		recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
		recyclerView.setAdapter(adapter);
		// The button label hides while the list moves and comes back once scrolling stops.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE)
					addButtonText.setVisibility(View.VISIBLE);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				// Because && binds tighter than ||, this reads as dy > 0 || (dy < 0 && visible).
				// In effect, any non-zero scroll hides the label.
				if (dy > 0 || dy < 0 && addButtonText.getVisibility() == View.VISIBLE)
					addButtonText.setVisibility(View.GONE);
			}
		});

		// Implement onClickListener to the button layout view
		addButton.setOnClickListener(this);

		makeButtonRound();
	}

	/**
	 * Also runs from onResume, so coming back from DetailsAddressActivity reloads the list.
	 */
	private void loadAddresses() {
		// Set the parameters that will submit into the server
		stateHelper.setUrl(String.format("user/addresses?lang=%s", AppUtils.getLang()));

		// Set the request type of the request
		stateHelper.setPost();

		// Dim the loading dialog only when items are already shown
		stateHelper.setDimmed(addresses.size() > 0);

		// Execute the API Call
		stateHelper.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the view that will show
		rootView = inflater.inflate(R.layout.fragment_recycler_button, container, false);

		// Call the methods that will set everything up
		bindViews();
		setupViews();

		// Return the view to the activity
		return rootView;
	}

	/**
	 * Keeps the address chosen in the adapter. Its id is passed to parseAddresses on the next
	 * response. Before any choice it is the id of a fresh Session.
	 */
	@Override
	public void onValue(Object object) {
		selectedAddress = (Session) object;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the pending request; onResume starts a fresh one.
		stateHelper.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadAddresses();
	}

	public AppCompatActivity getHostActivity() {
		return (AppCompatActivity) getActivity();
	}

	@Override
	public void onRefresh() {
		// The swipe spinner stops at once, and the reload then shows stateHelper's loading dialog
		// instead.
		swipeRefresh.setRefreshing(false);
		loadAddresses();
	}

	@Override
	public void onJson(int type, JSONObject response) {
		// The list is cleared before parsing. A reply without "Addresses" therefore leaves it
		// empty and shows the empty state.
		try {
			// Remove the current addresses
			addresses.clear();

			// Parse the results from the response
			if (response.has("Addresses")) {
				addresses.addAll(ListParser.parseAddresses(response.getJSONArray("Addresses"), selectedAddress.getId()));
			}

			// Notify the adapter to refresh the whole list
			adapter.notifyDataSetChanged();

			// Check if there are items or not to show message to the user
			if (addresses.size() == 0) {
				stateHelper.showOtherView();
				stateHelper.setErrorIcon(R.drawable.img_empty_address);
				stateHelper.setErrorTitle(R.string.empty_addresses_title);
				stateHelper.setErrorDescription(R.string.empty_addresses_description);
			} else {
				stateHelper.removeOtherView();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == addButton) {
			// Open the activity that make the user add a new address
			Intent intent = new Intent(getHostActivity(), DetailsAddressActivity.class);
			startActivity(intent);
		}
	}
}
