/*
 * Offers four fixed sort choices as a single-select list and reports the tapped Option to the
 * listener. buildOptions creates the options once, in the constructor, and marks as selected the
 * one whose value equals the sort string passed in. Each tap then moves the selection and redraws
 * every row.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.SortViewHolder;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.Option;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {

    private AppCompatActivity activity;
    private String selectedSort;
    private ArrayList<Option> sortOptions;
    private ValueCallback listener;

    public SortAdapter(AppCompatActivity activity, ValueCallback listener, String selectedSort) {
        this.activity = activity;
        this.selectedSort = selectedSort;
        this.listener = listener;
        buildOptions();
    }

    private void onSortSelected(SortViewHolder holder, Option sort, View view) {
        // Every row is notified so the previous choice loses its highlight; the tapped row is
        // found by its live adapter position.
        for (int index = 0; index < sortOptions.size(); index++) {
            sortOptions.get(index).setSelected(index == holder.getAdapterPosition());
            notifyItemChanged(index);
        }
        listener.onValue(sort);
    }

    private void buildOptions() {
        sortOptions = new ArrayList<>();
        // The index fixes display order: 0 is the default with an empty value, 1 is "new", and 2
        // and 3 are the two price entries. Each label is paired with the value string set next to
        // it.
        for (int index = 0; index < 4; index++) {
            Option sort = new Option();
            String value;
            if (index == 1) {
                sort.setLabel(activity.getResources().getString(R.string.products_sort_new));
                value = "new";
            } else if (index == 2) {
                sort.setLabel(activity.getResources().getString(R.string.products_sort_price_up));
                value = "priceDown";
            } else if (index == 3) {
                sort.setLabel(activity.getResources().getString(R.string.products_sort_price_down));
                value = "priceUp";
            } else {
                sort.setLabel(activity.getResources().getString(R.string.products_sort_default));
                value = "";
            }
            sort.setValue(value);
            // Exact string match: passing "" selects the default, and a string that matches no
            // value leaves all four unselected.
            sort.setSelected(selectedSort.contentEquals(sort.getValue()));
            sortOptions.add(sort);
        }
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder,
                                 int position) {
        Option sort = sortOptions.get(holder.getAdapterPosition());
        holder.titleText.setText(sort.getLabel());
        // The selected option gets main-color text and a visible check image; the others get black
        // text and no image.
        holder.titleText.setTextColor(ContextCompat.getColor(activity, sort.isSelected() ? R.color.mainColor : R.color.black));
        holder.selectedImage.setVisibility(sort.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener((view) -> onSortSelected(holder, sort, view));
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sort,
                        parent, false));
    }

    @Override
    public int getItemCount() {
        return sortOptions.size();
    }

}
