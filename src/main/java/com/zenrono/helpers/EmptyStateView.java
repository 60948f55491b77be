/*
 * Controls an empty-state layout inside a given view. Construction looks up its image, title,
 * description and submit text and hides all four. Each setter then fills in and reveals one of
 * them, resolving resources through getContext.
 */
package com.zenrono.helpers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenrono.R;

public class EmptyStateView {
    private Context context;
    private AppCompatActivity activity;
    private View view;
    private ImageView image;
    private TextView titleText;
    private TextView descriptionText;
    private TextView submitText;

    public EmptyStateView(Context context, View view) {
        this.context = context;
        this.view = view;
        bindViews();
    }

    private void bindViews() {
        image = view.findViewById(R.id.view_other_image);
        titleText = view.findViewById(R.id.view_other_text);
        descriptionText = view.findViewById(R.id.view_other_description_text);
        submitText = view.findViewById(R.id.view_other_submit_text);

        hideAll();
    }

    private void hideAll() {
        image.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        descriptionText.setVisibility(View.GONE);
        submitText.setVisibility(View.GONE);
    }

    public void setDescription(int description) {
        // A resource id of 0 hides the description instead of being looked up, since 0 is never a
        // valid resource id.
        descriptionText.setVisibility(description == 0 ? View.GONE : View.VISIBLE);
        if (description != 0) {
            descriptionText.setText(getContext().getResources().getString(description));
        }
    }

    public void setImage(int image) {
        this.image.setVisibility(View.VISIBLE);
        this.image.setImageDrawable(ContextCompat.getDrawable(getContext(), image));
    }

    private Context getContext() {
        // Prefers the activity when one is set, and otherwise uses the constructor's context.
        return activity == null ? context : activity;
    }

    public void setTitle(int title) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getContext().getResources().getString(title));
    }
}
