/*
 * Shows promotional banners, each with a heading, an optional subheading and an image sized to the
 * screen width. A tap either opens a product's details screen or asks the hosting activity to show
 * a search filtered by the banner's target id. The hosting activity must implement
 * FragmentCallback for the search case.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.PromotionViewHolder;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Popup;
import com.zenrono.navigation.IntentNavigator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionViewHolder> {

    private final ArrayList<Popup> items;
    private final AppCompatActivity activity;
    private final FragmentCallback promotionListener;


    /*
    Promotion adapter initializer.
     */
    public PromotionAdapter(ArrayList<Popup> popups, AppCompatActivity activity) {
        this.items = popups;
        this.activity = activity;
        // The activity is cast here, so an activity without FragmentCallback makes construction
        // throw ClassCastException.
        this.promotionListener = (FragmentCallback) activity;
    }


    /*
    Returns the size of the items available to be displayed.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /*
    onBindViewHolder is called after holder is created. It sets the proper and updated listing to be applied
    to given holder.
     */
    @Override
    public void onBindViewHolder(PromotionViewHolder holder, int position) {

        Popup popup = items.get(holder.getAdapterPosition());
        // Banner width is the screen width minus default_spacing_x4, and the height keeps a 2.46
        // ratio, e.g. 984 px wide gives 400 px high; Picasso resizes the image to the same size.
        int width = AppUtils.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x4);
        int height = Double.valueOf(width / 2.46).intValue();

        holder.image.getLayoutParams().width = width;
        holder.image.getLayoutParams().height = height;

        holder.titleText.setText(popup.getHeading());
        holder.subtitleText.setText(popup.getSubHeading());
        // The subheading collapses when it is empty.
        holder.subtitleText.setVisibility(popup.getSubHeading().isEmpty() ? View.GONE : View.VISIBLE);
        if (popup.getImage() != null && !popup.getImage().isEmpty())
            Picasso.get().load(popup.getImage()).resize(width, height).centerCrop().into(holder.image);

        holder.itemView.setOnClickListener(v -> onPromotionClicked(popup, v));

    }


    /*
    viewHolder creator method. Inflates a layout and creates a viewholder with it.
     */
    @NonNull
    @Override
    public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromotionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promotion, parent, false));
    }


    /*
    Click listener.
     */
    private void onPromotionClicked(Popup popup, View view) {
        // Target 'product' opens details. 'brand' searches by brandId, 'customCategory' by
        // customId, and any other target by id. The target id is parsed as an integer, so a
        // non-numeric id throws NumberFormatException.
        if (popup.getTarget().contentEquals("product")) {
            IntentNavigator.getInstance().openDetails(activity, Integer.parseInt(popup.getTargetId()));
        } else {
            String name = popup.getTarget().contentEquals("brand") ? "brandId" : (popup.getTarget().contentEquals("customCategory") ? "customId" : "id");
            promotionListener.onFragmentChanged(AppUtils.newValueSearchFragment(name, Integer.parseInt(popup.getTargetId()), false));
        }
    }


}
