/*
 * Wraps a brand row that shows a single image, located once when the holder is built and exposed
 * for the adapter to load into.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class BrandViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public BrandViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        image = itemView.findViewById(R.id.row_brand_image);
    }
}
