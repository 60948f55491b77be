/*
 * Holds the views of one coupon row: a divider plus code, title and description texts. All four
 * are resolved once in the constructor and exposed as public fields, so the adapter fills them
 * directly without further view lookups.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    public View dividerView;
    public TextView codeText;
    public TextView titleText;
    public TextView descriptionText;

    public CouponViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        dividerView = itemView.findViewById(R.id.row_coupon_divider_view);
        codeText = itemView.findViewById(R.id.row_coupon_code_text);
        titleText = itemView.findViewById(R.id.row_coupon_title_text);
        descriptionText = itemView.findViewById(R.id.row_coupon_description_text);
    }
}
