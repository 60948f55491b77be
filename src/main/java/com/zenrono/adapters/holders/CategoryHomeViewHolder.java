/*
 * Holds the single picture view of a home-screen category row, looked up once when the holder is
 * created so binding needn't search the view tree again.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class CategoryHomeViewHolder extends RecyclerView.ViewHolder {

    public ImageView picImage;

    public CategoryHomeViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        picImage = itemView.findViewById(R.id.row_category_home_pic_image);
    }
}
