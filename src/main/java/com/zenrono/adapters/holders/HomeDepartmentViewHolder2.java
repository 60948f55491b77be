/*
 * Holds the views of one home department tile: the wrapping card, its title text and its image.
 * All three are resolved once when the holder is built and exposed as public fields, so the
 * adapter styles and fills them on each bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class HomeDepartmentViewHolder2 extends RecyclerView.ViewHolder {

    public CardView mainCard;
    public TextView titleText;
    public ImageView image;

    public HomeDepartmentViewHolder2(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        mainCard = itemView.findViewById(R.id.row_home_department_main_card);
        titleText = itemView.findViewById(R.id.row_category_text);
        image = itemView.findViewById(R.id.row_category_image);
    }
}
