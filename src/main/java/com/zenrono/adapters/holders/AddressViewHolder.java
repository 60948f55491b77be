/*
 * Caches the five child views of one address row, the name, phone and city labels plus two images,
 * so an adapter can fill them without repeating lookups; the constructor resolves each one once
 * through bindViews.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class AddressViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView phoneText;
    public TextView cityText;
    public ImageView circleImage;
    public ImageView arrowImage;

    public AddressViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        nameText = itemView.findViewById(R.id.row_address_name_text);
        phoneText = itemView.findViewById(R.id.row_address_phone_text);
        cityText = itemView.findViewById(R.id.row_address_city_text);
        circleImage = itemView.findViewById(R.id.row_address_circle_image);
        arrowImage = itemView.findViewById(R.id.row_address_arrow_image);
    }
}
