/*
 * Caches a home department row: its picture, title, nested list and a placeholder view, each
 * looked up once in the constructor. The fields are public, so filling them and any use of the
 * placeholder are left to the adapter.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class HomeDepartmentViewHolder extends RecyclerView.ViewHolder {

    public ImageView picImage;
    public TextView titleText;
    public RecyclerView recycler;
    public View placeholder;

    public HomeDepartmentViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        picImage = itemView.findViewById(R.id.row_home_department_pic_image);
        titleText = itemView.findViewById(R.id.row_home_department_title_text);
        recycler = itemView.findViewById(R.id.row_home_department_list_recycler);
        placeholder = itemView.findViewById(R.id.row_home_department_placeholder_view);
    }
}
