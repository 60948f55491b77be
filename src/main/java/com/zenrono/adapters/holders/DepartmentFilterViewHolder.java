/*
 * Holds the views of one department filter row: title, selection mark and a nested list for its
 * subcategories. The nested list is only located here, so its layout manager and adapter must be
 * set by whoever binds the row.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class DepartmentFilterViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView selectedImage;
    public RecyclerView subcategoryRecycler;

    public DepartmentFilterViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_department_filter_title_text);
        selectedImage = itemView.findViewById(R.id.row_department_filter_selected_image);
        subcategoryRecycler = itemView.findViewById(R.id.row_department_filter_subcategory_recycler);
    }
}
