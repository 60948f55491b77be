/*
 * Holds every view of one shipping option row: container, divider, disabled-message text, name,
 * description, selection mark and logo. All are resolved once in the constructor and exposed as
 * public fields. The adapter can then show, hide and fill them per option on each bind without
 * repeated lookups.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class ShippingViewHolder extends RecyclerView.ViewHolder {

    public View mainLayout;
    public View dividerView;
    public TextView disableMessageText;
    public TextView nameText;
    public TextView descriptionText;
    public ImageView selectedImage;
    public ImageView logoImage;

    public ShippingViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        mainLayout = itemView.findViewById(R.id.row_shipping_main_layout);
        dividerView = itemView.findViewById(R.id.row_shipping_divider_view);
        // The disabled-message text sits alongside the name and description, so the adapter can
        // show or hide it per option.
        disableMessageText = itemView.findViewById(R.id.row_shipping_disable_message_text);
        nameText = itemView.findViewById(R.id.row_shipping_name_text);
        descriptionText = itemView.findViewById(R.id.row_shipping_description_text);
        selectedImage = itemView.findViewById(R.id.row_shipping_selected_image);
        logoImage = itemView.findViewById(R.id.row_shipping_logo_image);
    }
}
