/*
 * Holds the image and the nested RecyclerView of a billboard row, both found once in the
 * constructor; the caller sets the inner list's layout manager and adapter itself.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class BillboardViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public RecyclerView recycler;

    public BillboardViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        image = itemView.findViewById(R.id.row_billboard_image);
        recycler = itemView.findViewById(R.id.row_billboard_recycler);
    }
}
