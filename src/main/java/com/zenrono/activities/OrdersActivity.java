/*
 * Lists the user's orders with pull-to-refresh. onCreate binds the views, then setupViews wires
 * the refresh layout and the recycler and makes the first request. loadOrders posts to the orders
 * path. onJson refills the list shared with the adapter, then either shows an empty-state view or
 * removes it.
 */
package com.zenrono.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.content.ContextCompat;

import com.zenrono.R;
import com.zenrono.adapters.OrderAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.model.Box;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdersActivity extends BaseActivity implements JsonCallback, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recycler;
    private OrderAdapter adapter;
    private ArrayList<Box> orders;
    private ToolbarController toolbar;
    private ApiRequest pageLoader;

    private void bindViews() {
        orders = new ArrayList<>();
        swipeRefresh = findViewById(R.id.fragment_recycler_swipe_refresh);
        recycler = findViewById(R.id.fragment_recycler_list_recycler);
        // The adapter shares the orders list, so onJson can refill it in place and only needs to
        // notify.
        adapter = new OrderAdapter(this, orders);
        toolbar = new ToolbarController(this, true);
        pageLoader = new ApiRequest(this, this, findViewById(R.id.fragment_recycler_layout));
    }

    private void setupViews() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(AppUtils.getPrimaryColor(this));

        recycler.setBackgroundColor(ContextCompat.getColor(this, R.color.grayLight));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        setupToolbar();
        loadOrders();
    }

    private void loadOrders() {
        pageLoader.setUrl(String.format("user/orders?lang=%s", AppUtils.getLang()));
        pageLoader.setPost();
        pageLoader.execute();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.profile_orders, true);
        toolbar.showBackButton();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, and the dimmed overlay is used only when at least
        // one order is already listed. For example, with 3 orders shown the reload dims; with 0 it
        // does not.
        swipeRefresh.setRefreshing(false);
        pageLoader.setDimmed(orders.size() > 0);
        loadOrders();
    }

    @Override
    public void onJson(int request, JSONObject json) {
        try {
            // A response without "orders" leaves the list empty, which leads to the empty-state
            // view below.
            orders.clear();

            if (json.has("orders")) {
                orders.addAll(ListParser.parseOrders(json.getJSONArray("orders")));
            }
            adapter.notifyDataSetChanged();
            // With no orders, the empty-state view is shown with its icon, title and description.
            // With at least one order it is removed so the list shows.
            if (orders.size() == 0) {
                pageLoader.showOtherView();
                pageLoader.setErrorIcon(R.drawable.img_empty_orders);
                pageLoader.setErrorTitle(R.string.empty_orders_title);
                pageLoader.setErrorDescription(R.string.empty_orders_description);
            } else {
                pageLoader.removeOtherView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        bindViews();
        setupViews();
    }
}
