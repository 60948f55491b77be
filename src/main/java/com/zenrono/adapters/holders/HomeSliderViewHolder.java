/*
 * Wraps one slider page holding a single image, found once at construction so the adapter can load
 * into it directly.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class HomeSliderViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public HomeSliderViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        imageView = itemView.findViewById(R.id.home_slider_item_imageView);
    }
}
