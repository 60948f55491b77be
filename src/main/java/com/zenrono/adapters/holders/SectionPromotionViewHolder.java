/*
 * Holds the single cover image of a section promotion row, found once in the constructor so the
 * adapter can load each bound promotion's picture into it.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class SectionPromotionViewHolder extends RecyclerView.ViewHolder {

    public ImageView coverPicImage;

    public SectionPromotionViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        coverPicImage = itemView.findViewById(R.id.row_section_promotion_cover_pic_image);
    }
}
