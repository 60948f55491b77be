/*
 * Holds a promotion row's image, title and subtitle, looked up once at construction so the adapter
 * can fill them on each bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView titleText;
    public TextView subtitleText;

    public PromotionViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        image = itemView.findViewById(R.id.row_promotion_image_image);
        titleText = itemView.findViewById(R.id.row_promotion_title_text);
        subtitleText = itemView.findViewById(R.id.row_promotion_subtitle_text);
    }
}
