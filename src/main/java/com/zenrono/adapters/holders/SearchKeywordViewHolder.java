/*
 * Holds the keyword text and action icon of one search keyword row. Both views are found once in
 * the constructor and left public so the adapter can set the text and the icon's behaviour on each
 * bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class SearchKeywordViewHolder extends RecyclerView.ViewHolder {

    public TextView keywordText;
    public ImageView actionImage;

    public SearchKeywordViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        keywordText = itemView.findViewById(R.id.row_search_keyword_text);
        actionImage = itemView.findViewById(R.id.row_search_action_image);
    }
}
