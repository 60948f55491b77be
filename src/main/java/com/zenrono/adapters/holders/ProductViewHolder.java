/*
 * Caches the views of a product card: image, badge, brand, title, price, discount amount, and an
 * add-to-cart area with its label and a loading view. All nine are resolved once from itemView
 * when the holder is created; the adapter then sets text, images and visibility through the public
 * fields without repeating lookups.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    public View cartLayout;
    public View loadingView;
    public ImageView image;
    public TextView badgeText;
    public TextView cartText;
    public TextView titleText;
    public TextView priceText;
    public TextView discountAmountText;
    public TextView brandText;

    public ProductViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        cartLayout = itemView.findViewById(R.id.row_product_cart_layout);
        loadingView = itemView.findViewById(R.id.row_product_cart_loading_view);
        image = itemView.findViewById(R.id.row_product_image);
        badgeText = itemView.findViewById(R.id.row_product_badge_text);
        cartText = itemView.findViewById(R.id.row_product_cart_text);
        titleText = itemView.findViewById(R.id.row_product_title_text);
        priceText = itemView.findViewById(R.id.row_product_price_text);
        discountAmountText = itemView.findViewById(R.id.row_product_discount_amount_text);
        brandText = itemView.findViewById(R.id.row_product_brand_text);
    }
}
