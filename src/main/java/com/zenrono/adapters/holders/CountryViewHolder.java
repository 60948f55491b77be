/*
 * Holds the name, flag and selection-mark views for one country row. They are found once at
 * construction and exposed as public fields that the adapter writes on each bind; an id missing
 * from the inflated layout leaves its field null.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView flagImage;
    public ImageView selectedImage;

    public CountryViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_country_title_text);
        flagImage = itemView.findViewById(R.id.row_country_flag_image);
        selectedImage = itemView.findViewById(R.id.row_country_selected_image);
    }
}
