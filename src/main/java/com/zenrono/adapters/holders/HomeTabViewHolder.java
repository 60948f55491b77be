/*
 * Caches a home tab row: title, description, picture, a product list and a NavigationTabStrip from
 * an external library. All five views are looked up once in the constructor, and the adapter
 * reaches them through the public fields to fill the row.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.zenrono.R;

public class HomeTabViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView descriptionText;
    public ImageView picImage;
    public RecyclerView productsRecycler;
    public NavigationTabStrip tabStrip;

    public HomeTabViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_home_tab_title_text);
        descriptionText = itemView.findViewById(R.id.row_home_tab_description_text);
        picImage = itemView.findViewById(R.id.row_home_tab_pic_image);
        productsRecycler = itemView.findViewById(R.id.row_home_tab_products_recycler);
        tabStrip = itemView.findViewById(R.id.row_home_tab_tabs_view);
    }
}
