/*
 * Binds a list of Notification items in one of three row styles, chosen once when the adapter is
 * built: 1 is square image tiles, 2 is banner tiles with a title, and 3 is selectable filter rows.
 * Both onCreateViewHolder and onBindViewHolder branch on the stored viewType field and ignore the
 * RecyclerView's per-row type, so every row in one adapter uses the same holder class. Styles 1
 * and 2 open a search fragment keyed by the item id through the activity, which acts as
 * FragmentCallback. Style 3 keeps single selection in each item's selected flag and reports the
 * tapped item to a ValueCallback.
 */
package com.zenrono.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.CategoryFilterViewHolder;
import com.zenrono.adapters.holders.CategoryHomeViewHolder;
import com.zenrono.adapters.holders.HomeDepartmentViewHolder2;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Notification;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    private int viewType;
    private AppCompatActivity activity;
    private FragmentCallback navigator;
    private ValueCallback selectionListener;
    private ArrayList<Notification> items;

    /**
     * The activity is cast to FragmentCallback here, so it must implement that interface or a
     * ClassCastException is thrown. selectionListener stays null with this constructor, and only
     * the filter click path reads it.
     */
    public CategoryAdapter(AppCompatActivity activity, ArrayList<Notification> items, int viewType) {
        this.activity = activity;
        this.items = items;
        this.viewType = viewType;
        this.navigator = (FragmentCallback) activity;
    }

    /**
     * Fixes the filter style (3) and leaves navigator null; navigator is read only by the click
     * handlers of styles 1 and 2.
     */
    CategoryAdapter(ArrayList<Notification> items, ValueCallback selectionListener, AppCompatActivity activity) {
        this.items = items;
        this.activity = activity;
        this.selectionListener = selectionListener;
        this.viewType = 3;
    }

    /**
     * Tile side is screen width divided by 4.5, truncated: a 1080 px wide screen gives 240 px.
     */
    private int computeImageSize() {
        return (int) (AppUtils.getScreenWidth() / 4.5);
    }

    /**
     * Banner side is screen width minus one spacing dimension, divided by 2.5 and truncated: with
     * 1080 px and a 16 px spacing, 1064 / 2.5 = 425.6, which becomes 425.
     */
    private int computeBannerSize() {
        return (int) ((AppUtils.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8)) / 2.5);
    }

    private void openItem(Notification item, View view) {
        navigator.onFragmentChanged(AppUtils.newValueSearchFragment("id", item.getId(), false));
    }

    private void openCategoryItem(Notification item, View view) {
        navigator.onFragmentChanged(AppUtils.newValueSearchFragment("id", item.getId(), false));
    }

    /**
     * Tapping an already selected row only clears that row. Tapping any other row marks only the
     * tapped position as selected and refreshes every row, so at most one item stays selected. The
     * listener receives the item in both cases and must read isSelected to tell a selection from a
     * deselection.
     */
    private void onFilterClick(Notification item, CategoryFilterViewHolder holder, View view) {
        if (item.isSelected()) {
            item.setSelected(false);
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(i == holder.getAdapterPosition());
                notifyItemChanged(i);
            }
        }
        selectionListener.onValue(item);
    }

    private void bindSection(CategoryHomeViewHolder holder, Notification item) {
        holder.picImage.getLayoutParams().width = computeImageSize();
        holder.picImage.getLayoutParams().height = computeImageSize();
        // Image
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            // NO_CACHE makes Picasso skip the disk cache and fetch from the network. The image is
            // resized to the same square used for the view's layout params.
            Picasso.get().load(item.getImage()).networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE).resize(computeImageSize(), computeImageSize()).centerCrop().into(holder.picImage);
        }
        // On Click
        holder.itemView.setOnClickListener(v -> openItem(item, v));
    }

    private void bindCategory(HomeDepartmentViewHolder2 holder, Notification item) {
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.image.getLayoutParams().width = computeBannerSize();
        holder.image.getLayoutParams().height = computeBannerSize();
        // Text
        holder.titleText.setText(item.getTitle());
        // The light gray background shows behind the banner while the image loads and when an item
        // has no image.
        holder.image.setBackgroundColor(Color.parseColor("#f1f1f1"));
        // Image
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            Picasso.get().load(item.getImage()).resize(computeBannerSize(), computeBannerSize()).centerCrop().into(holder.image);
        }
        // On Click
        holder.itemView.setOnClickListener(v -> openCategoryItem(item, v));
    }

    private void bindFilter(CategoryFilterViewHolder holder, Notification item) {
        // Text
        holder.titleText.setText(item.getTitle());
        // Selected
        holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // On Click
        holder.itemView.setOnClickListener(v -> onFilterClick(item, holder, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position rather than at the position
        // argument.
        Notification item = items.get(holder.getAdapterPosition());
        if (viewType == 2) {
            bindCategory((HomeDepartmentViewHolder2) holder, item);
        } else if (viewType == 1) {
            bindSection((CategoryHomeViewHolder) holder, item);
        } else if (viewType == 3) {
            bindFilter((CategoryFilterViewHolder) holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.viewType == 2) {
            return new HomeDepartmentViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false));
        } else if (this.viewType == 1) {
            return new CategoryHomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_section, parent, false));
        }
        return new CategoryFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_filter, parent, false));
    }
}
