/*
 * Drives an order review screen built from a serialized order. It shows payment gateways, the
 * selected gateway's shipping methods, the line items, an optional notice, a guarantee switch and
 * a price summary. Gateway and shipping picks come back from the adapters through onValue, which
 * updates the selection, informs the host through ActionCallback and calls refreshPrices.
 * refreshPrices resets visibility and lets updateTotal push the new total to the host. bindArgs
 * must run before setupLists, because setupLists uses the adapters and views it creates; the host
 * must implement ActionCallback and the order must have at least one gateway.
 */
package com.zenrono.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.OrderProductAdapter;
import com.zenrono.adapters.PaymentAdapter;
import com.zenrono.adapters.ShippingAdapter;
import com.zenrono.callback.ActionCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.LineItem;
import com.zenrono.model.Listing;
import com.zenrono.model.Product;

import java.util.ArrayList;

public class ReviewFragment extends Fragment implements ValueCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView subtotalText, shippingAmountText, codAmountText, guaranteeSummaryAmountText, discountAmountText, guaranteeAmountText, shippingListText, messageText, messageDismissText;
    private View summaryLayout, guaranteeLayout, discountLayout, guaranteeInfoLayout, guaranteeInfoDivider, messageLayout, messageDivider;
    private SwitchCompat guaranteeSwitch;
    private View rootView;
    private CardView shippingCard;
    private ArrayList<Listing> paymentOptions;
    private ArrayList<LineItem> shippingOptionList;
    private Product order;
    private Listing selectedPaymentOption;
    private LineItem selectedShippingOption;
    private ImageView guaranteeInfoImage;
    private ActionCallback reviewListener;
    private RecyclerView paymentRecycler, shippingRecycler, productsRecycler;
    private PaymentAdapter paymentAdapter;
    private ShippingAdapter shippingAdapter;

    private AppCompatActivity getHostActivity() {
        return ((AppCompatActivity) getActivity());
    }

    /**
     * The guarantee amount counts only while the switch is on; otherwise it adds 0 to the total.
     */
    private Double getGuaranteeFee() {
        return guaranteeSwitch.isChecked() ? order.getGuaranteeAmount() : 0;
    }

    /**
     * Gives 0 while no shipping method is selected, for example when the selected gateway offers
     * none.
     */
    private double getShippingAmount() {
        return selectedShippingOption == null ? 0 : selectedShippingOption.getPrice();
    }

    private void bindArgs() {
        order = (Product) getArguments().getSerializable("model");
        paymentOptions = order.getGateways();
        shippingOptionList = new ArrayList<>();
        // The first gateway is selected at start, so an empty gateway list throws
        // IndexOutOfBoundsException here.
        selectedPaymentOption = paymentOptions.get(0);
        if (selectedPaymentOption.getAvailableShippingMethods() != null && selectedPaymentOption.getAvailableShippingMethods().size() > 0) {
            selectedShippingOption = selectedPaymentOption.getAvailableShippingMethods().get(0);
        }

        summaryLayout = rootView.findViewById(R.id.fragment_review_summary_layout);
        guaranteeLayout = rootView.findViewById(R.id.fragment_review_summary_guarantee_layout);
        discountLayout = rootView.findViewById(R.id.fragment_review_summary_discount_layout);
        messageLayout = rootView.findViewById(R.id.fragment_review_message_layout);
        messageDivider = rootView.findViewById(R.id.fragment_review_message_divider_view);
        guaranteeInfoLayout = rootView.findViewById(R.id.fragment_review_guarantee_layout);
        guaranteeInfoDivider = rootView.findViewById(R.id.fragment_review_guarantee_divider_view);
        shippingCard = rootView.findViewById(R.id.fragment_review_shipping_list_card);

        messageText = rootView.findViewById(R.id.fragment_review_message_text_text);
        messageDismissText = rootView.findViewById(R.id.fragment_review_message_dismiss_text);
        shippingListText = rootView.findViewById(R.id.fragment_review_shipping_list_text);

        subtotalText = rootView.findViewById(R.id.fragment_review_summary_subtotal_amount_text);
        shippingAmountText = rootView.findViewById(R.id.fragment_review_summary_shipping_amount_text);
        codAmountText = rootView.findViewById(R.id.fragment_review_summary_cod_amount_text);
        guaranteeSummaryAmountText = rootView.findViewById(R.id.fragment_review_summary_guarantee_amount_text);
        discountAmountText = rootView.findViewById(R.id.fragment_review_summary_discount_amount_text);
        guaranteeAmountText = rootView.findViewById(R.id.fragment_review_guarantee_amount_text);

        guaranteeInfoImage = rootView.findViewById(R.id.fragment_review_guarantee_info_image);
        guaranteeSwitch = rootView.findViewById(R.id.fragment_review_guarantee_switch);

        paymentRecycler = rootView.findViewById(R.id.fragment_review_payment_recycler);
        shippingRecycler = rootView.findViewById(R.id.fragment_review_shipping_list_recycler);
        productsRecycler = rootView.findViewById(R.id.fragment_review_products_recycler);

        // The payment adapter gets the switch's starting state; later changes reach it through
        // setGuarantee in onCheckedChanged.
        paymentAdapter = new PaymentAdapter(getHostActivity(), this, paymentOptions, guaranteeSwitch.isChecked());
        // The shipping adapter shares shippingOptionList, which onValue clears and refills in
        // place before notifying it.
        shippingAdapter = new ShippingAdapter(getHostActivity(), this, shippingOptionList, order.getPaymentCurrencyIso());

        // Casting the host throws ClassCastException if the activity does not implement
        // ActionCallback.
        reviewListener = (ActionCallback) getHostActivity();
    }

    private void refreshPrices() {
        subtotalText.setText(AppUtils.formatCurrency(getHostActivity(), order.getPaymentCurrencyIso(), order.getItemSubtotal()));
        // Shows the order's shipping total, which onValue overwrites with the selected method's
        // price.
        shippingAmountText.setText(AppUtils.formatCurrency(getHostActivity(), order.getPaymentCurrencyIso(), order.getTotalShipping()));
        codAmountText.setText(AppUtils.formatCurrency(getHostActivity(), order.getPaymentCurrencyIso(), order.getTotalCod()));
        guaranteeSummaryAmountText.setText(AppUtils.formatCurrency(getHostActivity(), order.getPaymentCurrencyIso(), order.getGuaranteeAmount()));
        discountAmountText.setText(AppUtils.formatCurrency(getHostActivity(), order.getPaymentCurrencyIso(), order.getDiscount()));
        guaranteeAmountText.setText(AppUtils.formatCurrency(getHostActivity(), order.getPaymentCurrencyIso(), order.getGuaranteeAmount()));
        guaranteeInfoLayout.setVisibility(order.isDisplayGuarantee() ? View.VISIBLE : View.GONE);
        guaranteeInfoDivider.setVisibility(order.isDisplayGuarantee() ? View.VISIBLE : View.GONE);
        // The shipping card and its label are hidden when the selected gateway's shipping methods
        // are null or empty.
        shippingCard.setVisibility(selectedPaymentOption.getAvailableShippingMethods() == null || selectedPaymentOption.getAvailableShippingMethods().size() <= 0 ? View.GONE : View.VISIBLE);
        shippingListText.setVisibility(selectedPaymentOption.getAvailableShippingMethods() == null || selectedPaymentOption.getAvailableShippingMethods().size() <= 0 ? View.GONE : View.VISIBLE);
        // The summary block is hidden when the selected gateway's code is "creditCard".
        summaryLayout.setVisibility(selectedPaymentOption.getCode().contentEquals("creditCard") ? View.GONE : View.VISIBLE);
        guaranteeLayout.setVisibility(guaranteeSwitch.isChecked() ? View.VISIBLE : View.GONE);
        // The discount row is hidden only when the discount is exactly 0.
        discountLayout.setVisibility(order.getDiscount() == 0 ? View.GONE : View.VISIBLE);
        updateTotal();
    }

    private void setupLists() {
        if (paymentOptions.get(0).getAvailableShippingMethods() != null) {
            shippingOptionList.addAll(paymentOptions.get(0).getAvailableShippingMethods());
        }

        androidx.core.view.ViewCompat.setNestedScrollingEnabled(productsRecycler, false);
        paymentRecycler.setAdapter(paymentAdapter);
        shippingRecycler.setAdapter(shippingAdapter);
        productsRecycler.setAdapter(new OrderProductAdapter(getHostActivity(), order.getLineItems(), order.getPaymentCurrencyIso()));

        if (order.getNoticeMessages() != null && !order.getNoticeMessages().isEmpty()) {
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText(order.getNoticeMessages());
            // Each notice color string must be accepted by Color.parseColor, for example
            // "#RRGGBB", or that call throws.
            messageLayout.setBackgroundColor(Color.parseColor(order.getNoticeBackgroundColor()));
            messageDivider.setBackgroundColor(Color.parseColor(order.getNoticeDividerColor()));
            messageText.setTextColor(Color.parseColor(order.getNoticeMessagesColor()));
            messageDismissText.setTextColor(Color.parseColor(order.getNoticeCancelColor()));
        } else {
            messageLayout.setVisibility(View.GONE);
        }

        guaranteeSwitch.setOnCheckedChangeListener(this);
        messageDismissText.setOnClickListener(this);
        guaranteeInfoLayout.setOnClickListener(this);
        guaranteeInfoImage.setOnClickListener(this);

        // Runs the selection path for the first gateway. This refills the shipping list,
        // preselects its first method and refreshes prices, so the adapters must already be
        // attached above.
        onValue(selectedPaymentOption);
    }

    private void updateTotal() {
        // The discount is added as stored, so it must be negative to lower the total. Example:
        // subtotal 100, discount -10, COD 5, shipping 8 and guarantee 3 with the switch on give
        // 106 for a cash gateway; with creditCard the COD is dropped, giving 101.
        Double total = order.getItemSubtotal() + order.getDiscount();
        // card payments leave out the cash-on-delivery amount
        total += (selectedPaymentOption.getCode().contentEquals("creditCard") ? 0 : order.getTotalCod());
        // Reads the selected method's price, which equals the order's shipping total after onValue
        // has set it.
        total += getShippingAmount();
        total += getGuaranteeFee();
        // The host receives the recomputed total on every refresh, including the one during setup.
        reviewListener.onTotalChanged(total);
    }


    @Override
    public void onValue(Object value) {
        if (value instanceof Listing) {
            selectedPaymentOption = (Listing) value;
            // The shipping selection is reset and stays null if the new gateway has no methods, so
            // shipping then adds 0.
            selectedShippingOption = null;
            shippingOptionList.clear();
            if (selectedPaymentOption.getAvailableShippingMethods() != null && selectedPaymentOption.getAvailableShippingMethods().size() > 0) {
                shippingOptionList.addAll(selectedPaymentOption.getAvailableShippingMethods());
                // Selecting the first method reuses the LineItem branch; that inner call also
                // refreshes prices before the outer call refreshes again.
                onValue(selectedPaymentOption.getAvailableShippingMethods().get(0));
            }

            shippingAdapter.notifyDataSetChanged();

            // Only the "cod" gateway is reported to the host, with the first shipping handle, or
            // "" when the list is empty.
            if (selectedPaymentOption.getCode().contentEquals("cod")) {
                reviewListener.onGatewaySelected(selectedPaymentOption, shippingOptionList.size() == 0 ? "" : shippingOptionList.get(0).getHandle(), guaranteeSwitch.isChecked());
            }
        } else if (value instanceof LineItem) {
            selectedShippingOption = (LineItem) value;
            // Copies the price into the order so the summary's shipping row shows the chosen
            // method.
            order.setTotalShipping(selectedShippingOption.getPrice());
            reviewListener.onShippingMethodSelected(selectedShippingOption.getHandle());
            // Tells the payment adapter which shipping handle is current.
            paymentAdapter.setShippingHandle(selectedShippingOption.getHandle());
        }

        refreshPrices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_review, group, false);
        bindArgs();
        setupLists();
        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == guaranteeSwitch) {
            // Informs the host and the payment adapter, then refreshes so the guarantee row and
            // total follow the switch.
            reviewListener.onGuaranteeChanged(isChecked);
            paymentAdapter.setGuarantee(isChecked);
            refreshPrices();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == messageDismissText) {
            messageLayout.setVisibility(View.GONE);
        } else if (view == guaranteeInfoLayout) {
            // Tapping the guarantee info row toggles the switch, the same as tapping the switch
            // itself.
            guaranteeSwitch.setChecked(!guaranteeSwitch.isChecked());
            onCheckedChanged(guaranteeSwitch, guaranteeSwitch.isChecked());
        } else if (view == guaranteeInfoImage) {
            // Opens a sheet with the order's guarantee message; the tag is empty.
            GuaranteeSheetFragment.newInstance(order.getGuaranteeMessage()).show(getHostActivity().getSupportFragmentManager(), "");
        }
    }


}
