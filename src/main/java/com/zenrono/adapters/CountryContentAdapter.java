/*
 * Lists Choice items in a bottom sheet and shows a check mark on the ones marked selected. A tap
 * hands the choice to the hosting activity and closes the sheet. Selection flags are only read
 * here, never changed.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.CountryContentViewHolder;
import com.zenrono.callback.ValueCallback;
import com.zenrono.fragments.ListBottomSheet;
import com.zenrono.model.Choice;

import java.util.ArrayList;

public class CountryContentAdapter extends RecyclerView.Adapter<CountryContentViewHolder> {

    private ListBottomSheet sheet;

    private AppCompatActivity context;
    private ArrayList<Choice> items;
    private ValueCallback navigator;

    public CountryContentAdapter(AppCompatActivity context, ListBottomSheet sheet, ArrayList<Choice> items) {
        this.context = context;
        this.sheet = sheet;
        this.items = items;
        // The activity must implement ValueCallback, or this cast throws ClassCastException.
        this.navigator = (ValueCallback) context;
    }

    /**
     * The value is delivered before dismiss(), so the activity receives it while the sheet is
     * still attached.
     */
    private void onItemClick(Choice item, View view) {
        navigator.onValue(item);
        sheet.dismiss();
    }

    @Override
    public void onBindViewHolder(@NonNull CountryContentViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position, not at the position argument.
        Choice item = items.get(holder.getAdapterPosition());
        // Text
        holder.titleText.setText(item.getName());
        // Selected
        holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // On Click
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    @NonNull
    @Override
    public CountryContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country_content, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
