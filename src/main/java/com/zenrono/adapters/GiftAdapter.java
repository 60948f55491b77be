/*
 * Shows Transfer items as gift rows. All per-row binding is delegated to GiftViewHolder.bindItem,
 * which receives the activity along with the item. The adapter itself only supplies the row layout
 * and the item count.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.GiftViewHolder;
import com.zenrono.model.Transfer;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter<GiftViewHolder> {

    private AppCompatActivity activity;
    private ArrayList<Transfer> gifts;

    public GiftAdapter(AppCompatActivity activity, ArrayList<Transfer> gifts) {
        this.activity = activity;
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position argument.
        holder.bindItem(activity, gifts.get(holder.getAdapterPosition()));
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gift, parent, false));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }
}
