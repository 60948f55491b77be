/*
 * Holds the title text and selection mark of one category filter row. Both are found once in the
 * constructor and left public so the adapter can write and toggle them directly on each bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class CategoryFilterViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView selectedImage;

    public CategoryFilterViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_category_filter_title_text);
        selectedImage = itemView.findViewById(R.id.row_category_filter_selected_image);
    }
}
