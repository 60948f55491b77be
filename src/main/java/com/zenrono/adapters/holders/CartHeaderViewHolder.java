/*
 * Renders the cart header: the item count and a progress bar toward free shipping. bind hides the
 * whole row when there are no line items, and hides the shipping title, both amount labels and the
 * bar when the free shipping limit is 0. The title shows either the amount still missing or the
 * free shipping message, and the two amount labels mark the bar's ends at 0 and at the limit.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Product;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.Locale;

public class CartHeaderViewHolder extends RecyclerView.ViewHolder {

    private RoundedHorizontalProgressBar progressBar;
    private TextView numberText;
    private TextView shippingTitleText;
    private TextView minimumAmountText;
    private TextView maximumAmountText;

    public CartHeaderViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        numberText = itemView.findViewById(R.id.row_cart_header_number_text);
        shippingTitleText = itemView.findViewById(R.id.row_cart_header_shipping_title_text);
        minimumAmountText = itemView.findViewById(R.id.row_cart_header_minimum_amount_text);
        maximumAmountText = itemView.findViewById(R.id.row_cart_header_maximum_amount_text);
        progressBar = itemView.findViewById(R.id.row_cart_header_progress_bar);

    }

    public void bind(final AppCompatActivity activity, Product product) {
        itemView.setVisibility(product.getLineItems() != null && product.getLineItems().size() > 0 ? View.VISIBLE : View.GONE);
        // A limit of 0 turns off the whole free shipping display, so these four views are always
        // shown or hidden together.
        shippingTitleText.setVisibility(product.getFreeShippingLimit() == 0 ? View.GONE : View.VISIBLE);
        minimumAmountText.setVisibility(product.getFreeShippingLimit() == 0 ? View.GONE : View.VISIBLE);
        maximumAmountText.setVisibility(product.getFreeShippingLimit() == 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(product.getFreeShippingLimit() == 0 ? View.GONE : View.VISIBLE);
        // Chooses the singular string for exactly one item and the plural one otherwise, then
        // formats the count into it.
        if (product.getLineItems() != null) {
            numberText.setText(String.format(
                    Locale.ENGLISH,
                    activity.getResources().getString(product.getLineItems().size() == 1 ? R.string.cart_product_count : R.string.cart_products_count),
                    product.getLineItems().size()
            ));
        }
        // Below the limit the title shows the difference, e.g. a limit of 50 and a subtotal of 30
        // give 20 formatted in the payment currency; at or above the limit it shows the free
        // shipping text.
        shippingTitleText.setText(product.getItemSubtotal() < product.getFreeShippingLimit() ? String.format(
                Locale.ENGLISH,
                activity.getResources().getString(R.string.cart_shipping_remain),
                AppUtils.formatCurrency(activity, product.getPaymentCurrencyIso(), product.getFreeShippingLimit() - product.getItemSubtotal())
        ) : activity.getResources().getString(R.string.cart_shipping_free));
        minimumAmountText.setText(AppUtils.formatCurrency(activity, product.getPaymentCurrencyIso(), 0.0));
        maximumAmountText.setText(AppUtils.formatCurrency(activity, product.getPaymentCurrencyIso(), product.getFreeShippingLimit()));
        // Progress toward the free shipping amount, in percent
        progressBar.animateProgress(800, (int) (product.getItemSubtotal() / product.getFreeShippingLimit() * 100));
    }
}
