/*
 * Holds the date, country and total labels of one order row, resolved once when the holder is
 * built so the adapter can set their text on every bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class OrderViewHolder extends RecyclerView.ViewHolder {

    public TextView dateText;
    public TextView countryText;
    public TextView totalText;

    public OrderViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        dateText = itemView.findViewById(R.id.row_order_date_text);
        countryText = itemView.findViewById(R.id.row_order_country_text);
        totalText = itemView.findViewById(R.id.row_order_total_text);
    }
}
