/*
 * Holds the title text and selection mark of one sort option row. They are found once when the
 * holder is created and left public so the adapter can set the label and show the current choice.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class SortViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView selectedImage;

    public SortViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_sort_title_text);
        selectedImage = itemView.findViewById(R.id.row_sort_selected_image);
    }
}
