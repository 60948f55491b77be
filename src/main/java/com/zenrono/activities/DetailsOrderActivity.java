/*
 * Shows one order's number, date, recipient name, payment method, total, tracking statuses and
 * items. The order comes serialized under the "model" extra or, when that is absent, is fetched by
 * the "number" extra; bindOrder fills the views and only then reveals the main layout. A true
 * "type" extra marks thanks mode, which keeps the thanks header and, on leaving, returns RESULT_OK
 * with the launching intent.
 */
package com.zenrono.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.OrderProductAdapter;
import com.zenrono.adapters.TrackingAdapter;
import com.zenrono.callback.ClickListener;
import com.zenrono.callback.JsonCallback;
import com.zenrono.fragments.OrderTotalDetailsSheet;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.model.Box;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsOrderActivity extends BaseActivity

    implements View.OnClickListener, ClickListener, JsonCallback {

    private View mainLayout;
    private View thanksAnimation;

    private TextView thanksText;
    private TextView thanksDescriptionText;
    private TextView numberText;
    private TextView dateText;
    private TextView nameText;
    private TextView methodText;
    private TextView totalText;
    private TextView totalDetailsText;

    private RecyclerView statusesRecycler;
    private RecyclerView productsRecycler;

    private TrackingAdapter statusAdapter;
    private OrderProductAdapter productAdapter;

    /**
     * Null until an order arrives from the intent or from the network; setupUi uses this to choose
     * between binding now and fetching.
     */
    private Box order;

    private ApiRequest apiRequest;
    private ToolbarController toolbarHelper;

    /**
     * Read from the "type" extra; when false the thanks header is hidden and no result is set on
     * back.
     */
    private boolean isThanksMode;
    private String orderNumber;

    private void initViews() {
        isThanksMode = getIntent().getBooleanExtra("type", false);

        if (getIntent().hasExtra("model")) {
            order = (Box) getIntent().getSerializableExtra("model");
        }

        if (getIntent().hasExtra("number")) {
            orderNumber = getIntent().getStringExtra("number");
        }


        thanksAnimation = findViewById(R.id.activity_details_order_thanks_animation);
        mainLayout = findViewById(R.id.activity_details_order_main_layout);

        thanksText = findViewById(R.id.activity_details_order_thanks_text);
        thanksDescriptionText = findViewById(R.id.activity_details_order_thanks_description_text);
        numberText = findViewById(R.id.activity_details_order_number_text);
        dateText = findViewById(R.id.activity_details_order_date_text);
        nameText = findViewById(R.id.activity_details_order_name_text);
        methodText = findViewById(R.id.activity_details_order_method_text);
        totalText = findViewById(R.id.activity_details_order_total_text);
        totalDetailsText = findViewById(R.id.activity_details_order_total_details_text);

        statusesRecycler = findViewById(R.id.activity_details_order_statuses_recycler);
        productsRecycler = findViewById(R.id.activity_details_order_products_recycler);

        statusAdapter = new TrackingAdapter(this);
        productAdapter = new OrderProductAdapter(this);

        toolbarHelper = new ToolbarController(this, true);
        apiRequest = new ApiRequest(this, findViewById(R.id.activity_details_order_frame_layout));
    }

    /**
     * Needs an order with a shipping address, which is dereferenced for the name. The main layout
     * hidden by setupUi becomes visible only here, after every view is filled.
     */
    private void bindOrder() {
        numberText.setText(order.getNumber());
        dateText.setText(order.getOrderDate());
        nameText.setText(String.format("%s %s", order.getShippingAddress().getFirstName(), order.getShippingAddress().getLastName()));
        methodText.setText(order.getGateway());
        totalText.setText(AppUtils.formatCurrency(this, order.getPaymentCurrency(), order.getTotalPrice()));
        statusAdapter.setEvents(order.getTrackingStatuses());
        productAdapter.setItems(order.getItems(), order.getPaymentCurrency());
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the main content until bindOrder runs, then either binds the order from the intent or
     * fetches it by number.
     */
    private void setupUi() {
        mainLayout.setVisibility(View.GONE);

        statusesRecycler.setNestedScrollingEnabled(false);
        productsRecycler.setNestedScrollingEnabled(false);

        statusesRecycler.setAdapter(statusAdapter);
        productsRecycler.setAdapter(productAdapter);

        if (!isThanksMode) {
            thanksAnimation.setVisibility(View.GONE);
            thanksText.setVisibility(View.GONE);
            thanksDescriptionText.setVisibility(View.GONE);
        }

        totalDetailsText.setOnClickListener(this);

        setupToolbar();

        if (order == null) {
            loadOrder();
        } else {
            bindOrder();
        }
    }

    /**
     * Posts with the order number in the query string; the reply is handled in onJson.
     */
    private void loadOrder() {
        apiRequest.setUrl(String.format("user/orders?lang=%s&order=%s", AppUtils.getLang(), orderNumber));
        apiRequest.setPost();
        apiRequest.execute();
    }

    /// Setup action bar
    private void setupToolbar() {
        toolbarHelper.setTitle(R.string.order_details_title, true);
        toolbarHelper.showBackButton(this, true);
    }

    /**
     * Takes the first entry of "orders". An empty array makes getJSONObject throw JSONException,
     * which is printed, so the main layout stays hidden.
     */
    @Override
    public void onJson(int requestType, JSONObject jsonObject) {
        try {
            order = ResponseParser.parseOrder(jsonObject.getJSONArray("orders").getJSONObject(0));
            bindOrder();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends system back through onBackClicked so both back paths report the thanks result the same
     * way.
     */
    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    @Override
    public void onClick(View view) {
        if (view == totalDetailsText) {
            OrderTotalDetailsSheet.newInstance(order).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_order);

        initViews();
        setupUi();
    }

    /**
     * In thanks mode returns RESULT_OK with the launching intent as data; otherwise it finishes
     * without setting a result.
     */
    @Override
    public void onBackClicked() {
        if (isThanksMode) {
            setResult(RESULT_OK, getIntent());
        }

        finish();
    }
}
