/*
 * Shows collapsible filter groups, where the row at position 0 is categories and every other row
 * is brands. Each row embeds a nested list: DepartmentAdapter in filter mode over
 * getCategoryFilters, or BrandAdapter over getBrandFilters. The shared navigator is passed down so
 * selections in either nested list reach the same callback. Tapping a group header flips its
 * expanded flag and rebinds that row.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.RecyclerSectionViewHolder;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.Settings;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerSectionViewHolder> {

    private ArrayList<Settings> filters;
    private ValueCallback navigator;
    private AppCompatActivity activity;

    public FilterAdapter(AppCompatActivity activity, ValueCallback navigator, ArrayList<Settings> filters) {
        this.activity = activity;
        this.navigator = navigator;
        this.filters = filters;
    }

    /**
     * Rebinding the row also rebuilds its nested adapter, because onBindViewHolder creates a new
     * one every time.
     */
    private void onFilterToggle(Settings item, RecyclerSectionViewHolder holder, View view) {
        item.setExpanded(!item.isExpanded());
        notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerSectionViewHolder holder, int position) {
        Settings model = filters.get(holder.getAdapterPosition());
        // Text
        holder.titleText.setText(activity.getResources().getString(holder.getAdapterPosition() == 0 ? R.string.products_filter_categories : R.string.products_filter_brands));
        holder.titleText.setTextSize(16);
        holder.titleText.setPaddingRelative(0, activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), 0, activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5));
        // Recycler
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Row 0 gets the category adapter and every later row gets a brand adapter.
        holder.recycler.setAdapter(holder.getAdapterPosition() == 0 ? new DepartmentAdapter(activity, navigator, model.getCategoryFilters()) : new BrandAdapter(activity, navigator, model.getBrandFilters()));
        // Arrow
        holder.arrowImage.setRotationX(model.isExpanded() ? 0f : 180f);
        // Visibility
        holder.recycler.setVisibility(model.isExpanded() ? View.VISIBLE : View.GONE);
        // Line
        holder.dividerView.setVisibility(holder.getAdapterPosition() == filters.size() - 1 ? View.GONE : View.VISIBLE);
        holder.arrowImage.setVisibility(View.VISIBLE);
        holder.allText.setVisibility(View.GONE);
        // On Click
        holder.titleLayout.setOnClickListener(v -> onFilterToggle(model, holder, v));
    }

    @NonNull
    @Override
    public RecyclerSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerSectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recycler, parent, false));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
