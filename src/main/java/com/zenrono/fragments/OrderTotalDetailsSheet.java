/*
 * Shows an order's subtotal, shipping, tax, cash-on-delivery fee and total in a bottom sheet. Each
 * amount is formatted in the order's payment currency. newInstance stores the Box in the
 * arguments. onCreateView then runs bindViews, which reads the Box and finds the views, and
 * populateTotals, which writes the amounts. The close icon is the only control that reacts to
 * input.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Box;

public class OrderTotalDetailsSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private Box orderTotals;
    private View contentView, codLayout;

    private TextView totalText, codText, taxText, shippingText, subtotalText;
    private ImageView closeImage;

    private AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    private void bindViews() {
        // Needs the arguments set by newInstance. Without them getArguments() returns null and
        // this line throws.
        orderTotals = (Box) getArguments().getSerializable("model");
        codLayout = contentView.findViewById(R.id.fragment_order_total_details_cod_layout);
        closeImage = contentView.findViewById(R.id.fragment_order_total_details_close_image);
        subtotalText = contentView.findViewById(R.id.fragment_order_total_details_subtotal_text);
        shippingText = contentView.findViewById(R.id.fragment_order_total_details_shipping_text);
        taxText = contentView.findViewById(R.id.fragment_order_total_details_tax_text);
        codText = contentView.findViewById(R.id.fragment_order_total_details_cod_text);
        totalText = contentView.findViewById(R.id.fragment_order_total_details_total_text);
    }

    /**
     * The Box is stored with putSerializable, so it must be Serializable.
     */
    public static OrderTotalDetailsSheet newInstance(Box model) {
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        OrderTotalDetailsSheet fragment = new OrderTotalDetailsSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All five amounts use the same getPaymentCurrency value. The COD text is set even when its
     * row is hidden afterwards.
     */
    private void populateTotals() {
        subtotalText.setText(AppUtils.formatCurrency(getHostActivity(), orderTotals.getPaymentCurrency(), orderTotals.getItemSubtotal()));
        shippingText.setText(AppUtils.formatCurrency(getHostActivity(), orderTotals.getPaymentCurrency(), orderTotals.getTotalShipping()));
        taxText.setText(AppUtils.formatCurrency(getHostActivity(), orderTotals.getPaymentCurrency(), orderTotals.getTotalTax()));
        codText.setText(AppUtils.formatCurrency(getHostActivity(), orderTotals.getPaymentCurrency(), orderTotals.getTotalCod()));
        totalText.setText(AppUtils.formatCurrency(getHostActivity(), orderTotals.getPaymentCurrency(), orderTotals.getTotalPrice()));
        // Hide the COD row completely when there is no cash-on-delivery fee
        if (orderTotals.getTotalCod() == 0)
            codLayout.setVisibility(View.GONE);
        // The close listener is attached here, after the views are found in bindViews.
        closeImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_order_total_details, container, false);
        bindViews();
        populateTotals();
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            dismiss();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same setup as the password sheet: the dialog exists by now, so its window can take the
        // slide animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialog);
    }
}
