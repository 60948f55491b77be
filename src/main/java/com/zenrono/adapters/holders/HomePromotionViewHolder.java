/*
 * Caches the views of a home promotion row: a background, a title area with its divider, the
 * title, description and action labels, and two images. bindViews resolves all eight once from
 * itemView when the holder is constructed, and the public fields let the adapter style and fill
 * the row on each bind without further lookups.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class HomePromotionViewHolder extends RecyclerView.ViewHolder {

    public View backgroundView;
    public View titleLayout;
    public View dividerView;
    public TextView titleText;
    public TextView descriptionText;
    public TextView actionText;
    public ImageView iconImage;
    public ImageView arrowImage;

    public HomePromotionViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        backgroundView = itemView.findViewById(R.id.row_home_promotion_background_view);
        titleLayout = itemView.findViewById(R.id.row_home_promotion_title_layout);
        dividerView = itemView.findViewById(R.id.row_home_promotion_divider_view);
        titleText = itemView.findViewById(R.id.row_home_promotion_title_text);
        descriptionText = itemView.findViewById(R.id.row_home_promotion_description_text);
        actionText = itemView.findViewById(R.id.row_home_promotion_action_text);
        iconImage = itemView.findViewById(R.id.row_home_promotion_icon_image);
        arrowImage = itemView.findViewById(R.id.row_home_promotion_arrow_image);
    }
}
