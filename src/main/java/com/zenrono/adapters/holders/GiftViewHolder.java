/*
 * Binds one promotional gift card: it sizes the card from the screen width, fills title and
 * description, and loads an optional background image with Picasso. Tapping the card routes by the
 * item's type to a product details screen, a search fragment or a value search fragment. Views are
 * found once in the constructor, and bindItem runs on every bind.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Transfer;
import com.zenrono.navigation.IntentNavigator;
import com.squareup.picasso.Picasso;

public class GiftViewHolder extends RecyclerView.ViewHolder {

    private ImageView bgImage;

    private View bgView;
    private TextView titleText;
    private TextView descriptionText;

    public GiftViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        bgView = itemView.findViewById(R.id.row_gift_bg_view);
        titleText = itemView.findViewById(R.id.row_gift_title_text);
        descriptionText = itemView.findViewById(R.id.row_gift_description_text);
        bgImage = itemView.findViewById(R.id.row_gift_bg_image);
    }

    public void bindItem(AppCompatActivity context, Transfer item) {
        // The activity must implement FragmentCallback, or this cast throws as soon as the card is
        // bound, even if it is never tapped.
        FragmentCallback callback = (FragmentCallback) context;

        // Card width is a fraction of the usable screen width; height keeps a fixed aspect ratio
        int width = (int) ((AppUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.default_spacing)) / 1.6);

        // For example, a 1080 px screen with 48 px spacing gives (1080 - 48) / 1.6 = 645 px wide
        // and 645 / 1.9 ≈ 339 px high, with both values truncated.
        itemView.getLayoutParams().width = width;
        itemView.getLayoutParams().height = (int) (width / 1.9);

        titleText.setText(item.getTitle());
        descriptionText.setText(item.getDescription());

        // A null or empty image hides the background. The else branch sets it visible again so a
        // recycled card that was hidden shows its new image.
        if (item.getImage() == null || item.getImage().isEmpty())
            bgImage.setVisibility(View.GONE);
        else {
            // NO_CACHE skips Picasso's disk cache, so the image is fetched from the network on
            // each bind.
            Picasso.get()
                    .load(item.getImage())
                    .networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE)
                    .into(bgImage);
            bgImage.setVisibility(View.VISIBLE);
        }

        // Type "product" opens details by id and "search" opens the item's search text. Any other
        // type opens a value search keyed "brandId" for "brand" and "id" otherwise. The type must
        // be non-null because contentEquals is called on it.
        itemView.setOnClickListener(v -> {
            if (item.getType().contentEquals("product"))
                IntentNavigator.getInstance().openDetails(context, item.getId());
            else
                callback.onFragmentChanged(item.getType().contentEquals("search") ? AppUtils.newSearchFragment(item.getSearch()) : AppUtils.newValueSearchFragment(item.getType().contentEquals("brand") ? "brandId" : "id", item.getId(), false));
        });
    }
}
