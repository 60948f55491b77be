/*
 * Keeps the quantity and price labels of a block row plus its background drawable, all looked up
 * once when the holder is created.
 */
package com.zenrono.adapters.holders;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class BlockViewHolder extends RecyclerView.ViewHolder {

    public LayerDrawable backgroundDrawable;
    public TextView qtyText;
    public TextView priceText;

    public BlockViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        qtyText = itemView.findViewById(R.id.row_block_qty_text);
        priceText = itemView.findViewById(R.id.row_block_price_text);
        // The cast requires the row's background to be a LayerDrawable; any other kind of drawable
        // throws ClassCastException here.
        backgroundDrawable = (LayerDrawable) itemView.getBackground();
    }
}
