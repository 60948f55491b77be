/*
 * Holds the single title text of one variant row, found once in the constructor so the adapter can
 * set each variant's label directly.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class VariantViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public VariantViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_variant_title_text);
    }
}
