/*
 * Caches the views of one product line in an order: picture, brand, title, price, quantity and a
 * divider. Each is found once in the constructor through bindViews, and the adapter fills the
 * public fields on every bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class ProductOrderViewHolder extends RecyclerView.ViewHolder {

    public View dividerView;
    public ImageView picImage;
    public TextView brandText;
    public TextView titleText;
    public TextView priceText;
    public TextView qtyText;

    public ProductOrderViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        dividerView = itemView.findViewById(R.id.row_product_order_divider_view);
        picImage = itemView.findViewById(R.id.row_product_order_pic_image);
        brandText = itemView.findViewById(R.id.row_product_order_brand_text);
        titleText = itemView.findViewById(R.id.row_product_order_title_text);
        priceText = itemView.findViewById(R.id.row_product_order_price_text);
        qtyText = itemView.findViewById(R.id.row_product_order_qty_text);
    }
}
