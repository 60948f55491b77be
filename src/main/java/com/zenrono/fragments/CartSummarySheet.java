/*
 * Shows a bottom sheet summarising a cart. It displays a product title and a total, both passed in
 * as ready-made strings, two action texts, and a horizontal list of similar products when the
 * passed list has items. newInstance packs the list and strings into the argument bundle, and
 * onCreateView reads them back in bindViews and fills the views in bindContent. Submitting sets
 * RESULT_OK on the host activity and finishes it. Continuing dismisses the sheet and then also
 * finishes the host activity.
 */
package com.zenrono.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.adapters.ProductAdapter;
import com.zenrono.model.Product2;

import java.util.ArrayList;

public class CartSummarySheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView productTitleText, totalText, similarTitleText, submitCartText, submitContinueText;
    private RecyclerView similarRecycler;
    private ArrayList<Product2> products;
    private View rootView;
    private String similarTitle;

    private AppCompatActivity getHostActivity() {
        return ((AppCompatActivity) getActivity());
    }

    private void bindViews() {
        // The arguments must already be set, as newInstance does; the keys read here and in
        // bindContent must match those it writes.
        this.similarTitle = getArguments().getString("similar_title");
        // The list travels through the bundle as a Serializable, so it comes back as an unchecked
        // cast to the original element type.
        this.products = (ArrayList<Product2>) getArguments().getSerializable("array");
        this.productTitleText = rootView.findViewById(R.id.fragment_cart_summary_product_title_text);
        this.totalText = rootView.findViewById(R.id.fragment_cart_summary_total_text);
        this.similarTitleText = rootView.findViewById(R.id.fragment_cart_summary_similar_title_text);
        this.submitCartText = rootView.findViewById(R.id.fragment_cart_summary_submit_cart_text);
        this.submitContinueText = rootView.findViewById(R.id.fragment_cart_summary_submit_continue_text);

        this.similarRecycler = rootView.findViewById(R.id.fragment_cart_summary_similar_recycler);
    }

    /**
     * The total is stored as a preformatted string and shown as is; no arithmetic is done on it
     * here.
     */
    public static CartSummarySheet newInstance(ArrayList<Product2> values, String title, String total, String similarTitle) {
        Bundle args = new Bundle();
        args.putSerializable("array", values);
        args.putString("title", title);
        args.putString("total", total);
        args.putString("similar_title", similarTitle);
        CartSummarySheet fragment = new CartSummarySheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSimilarList() {
        // The list must be non-null; an empty list hides both the similar-products heading and its
        // recycler.
        if (this.products.size() == 0) {
            similarTitleText.setVisibility(View.GONE);
            similarRecycler.setVisibility(View.GONE);
        } else {
            // Falls back to the cart_similar string when the passed title is null or empty, so a
            // title of "" shows the default.
            similarTitleText.setText((similarTitle != null && !similarTitle.isEmpty()) ? similarTitle : getResources().getString(R.string.cart_similar));
            similarRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            similarRecycler.setAdapter(new ProductAdapter(getHostActivity(), rootView, products, true));
        }
    }

    private void bindContent() {
        productTitleText.setText(getArguments().getString("title"));
        totalText.setText(getArguments().getString("total"));
        // Both action texts report to this fragment's onClick, which tells them apart by
        // reference.
        submitCartText.setOnClickListener(this);
        submitContinueText.setOnClickListener(this);
        setupSimilarList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_cart_summary, group, false);
        bindViews();
        bindContent();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // A click on any view other than the two action texts returns early and leaves the host
        // activity open.
        if (view == submitCartText) {
            Intent intent = new Intent();
            // The intent carries no extras, so only the result code tells the caller the cart was
            // submitted.
            getHostActivity().setResult(AppCompatActivity.RESULT_OK, intent);
        } else if (view == submitContinueText) {
            this.dismiss();
        } else {
            return;
        }

        // Both handled branches reach this line, so continuing also closes the host activity after
        // dismissing the sheet.
        getHostActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this callback the dialog already exists, so getDialog() can be used to set its
        // window's enter and exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog is built.
        int style = BottomSheetDialogFragment.STYLE_NORMAL, theme = R.style.bottomSheetDialog;
        setStyle(style, theme);
    }

}
