/*
 * Holds a row that is otherwise static, keeping only a reference to the search bar layout inside
 * it, found once at construction.
 */
package com.zenrono.adapters.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public View searchBar;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        searchBar = itemView.findViewById(R.id.row_search_bar_main_layout);
    }
}
