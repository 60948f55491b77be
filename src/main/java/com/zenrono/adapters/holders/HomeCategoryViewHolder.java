/*
 * Caches a home category row's image, title, bottom view and nested RecyclerView, each found once
 * when the holder is created; all are public, so the adapter binds the row and configures the
 * inner list directly.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class HomeCategoryViewHolder extends RecyclerView.ViewHolder {

    public View bottomView;
    public ImageView picImage;
    public TextView titleText;
    public RecyclerView recycler;

    public HomeCategoryViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        bottomView = itemView.findViewById(R.id.row_home_category_bottom_view);
        picImage = itemView.findViewById(R.id.row_home_category_pic_image);
        titleText = itemView.findViewById(R.id.row_home_category_title_text);
        recycler = itemView.findViewById(R.id.row_home_category_recycler);
    }
}
