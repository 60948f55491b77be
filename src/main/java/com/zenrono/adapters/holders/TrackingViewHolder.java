/*
 * Holds the views of one tracking timeline step: connector line, dot, check icon, name, date,
 * message and an optional link section. Everything is resolved once in the constructor and exposed
 * publicly for the adapter to fill on each bind.
 */
package com.zenrono.adapters.holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class TrackingViewHolder extends RecyclerView.ViewHolder {

    public View checkLineView;
    public View checkDotView;
    public View linkLayout;
    public ImageView checkImage;
    public TextView nameText;
    public TextView dateText;
    public TextView messageText;
    public TextView linkText;

    public Drawable defaultDotBackground;

    public TrackingViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        checkLineView = itemView.findViewById(R.id.row_tracking_check_line_view);
        checkDotView = itemView.findViewById(R.id.row_tracking_check_dot_view);
        linkLayout = itemView.findViewById(R.id.row_tracking_link_layout);
        checkImage = itemView.findViewById(R.id.row_tracking_check_image);
        nameText = itemView.findViewById(R.id.row_tracking_name_text);
        dateText = itemView.findViewById(R.id.row_tracking_date_text);
        messageText = itemView.findViewById(R.id.row_tracking_message_text);
        linkText = itemView.findViewById(R.id.row_tracking_link_text);

        // The dot's background is captured right after inflation, before any bind alters it. This
        // lets a recycled row be given its original dot look back.
        defaultDotBackground = checkDotView.getBackground();
    }
}
