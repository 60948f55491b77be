/*
 * Holds the cover image, title and subtitle views of one section cover row. They are resolved once
 * at construction and exposed publicly so the adapter can load the picture and set both texts on
 * every bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class SectionCoverViewHolder extends RecyclerView.ViewHolder {

    public ImageView coverPicImage;
    public TextView titleText;
    public TextView subtitleText;

    public SectionCoverViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        coverPicImage = itemView.findViewById(R.id.row_section_cover_pic_image);
        titleText = itemView.findViewById(R.id.row_section_cover_title_text);
        subtitleText = itemView.findViewById(R.id.row_section_cover_subtitle_text);
    }
}
