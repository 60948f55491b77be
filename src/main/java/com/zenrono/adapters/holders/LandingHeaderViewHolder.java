/*
 * Holds the two language header texts of a landing row together with their backgrounds. The
 * backgrounds are kept as LayerDrawables so the adapter can change individual layers per row
 * without looking them up again.
 */
package com.zenrono.adapters.holders;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class LandingHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView englishText;
    public TextView arabicText;
    public LayerDrawable englishBackground;
    public LayerDrawable arabicBackground;

    public LandingHeaderViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        englishText = itemView.findViewById(R.id.row_landing_header_english_text);
        arabicText = itemView.findViewById(R.id.row_landing_header_arabic_text);

        // Both text views need a layer-list background in the layout. Any other drawable type
        // makes this cast throw while the holder is being constructed.
        englishBackground = (LayerDrawable) englishText.getBackground();
        arabicBackground = (LayerDrawable) arabicText.getBackground();
    }
}
