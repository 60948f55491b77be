/*
 * Caches a titled section that wraps a nested list: a title area with the title, an all label and
 * an arrow, a divider, and the inner RecyclerView. The six views are resolved once in the
 * constructor, and the adapter configures them, including the inner list, through the public
 * fields.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class RecyclerSectionViewHolder extends RecyclerView.ViewHolder {

    public View titleLayout;
    public View dividerView;
    public TextView titleText;
    public TextView allText;
    public ImageView arrowImage;
    public RecyclerView recycler;

    public RecyclerSectionViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        titleLayout = itemView.findViewById(R.id.row_recycler_title_layout);
        dividerView = itemView.findViewById(R.id.row_recycler_divider_view);
        titleText = itemView.findViewById(R.id.row_recycler_title_text);
        allText = itemView.findViewById(R.id.row_recycler_all_text);
        arrowImage = itemView.findViewById(R.id.row_recycler_arrow_image);
        recycler = itemView.findViewById(R.id.row_recycler_recycler);
    }
}
