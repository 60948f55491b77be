/*
 * Shows a titled horizontal strip of Transfer items inside a cart row. Each bind sets the title
 * and gives the nested RecyclerView a new horizontal LinearLayoutManager and a new GiftAdapter
 * over the passed list, so a recycled holder does not keep the previous row's adapter.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.GiftAdapter;
import com.zenrono.model.Transfer;

import java.util.ArrayList;

public class CartHorizontalViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private RecyclerView recycler;

    public CartHorizontalViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_cart_horizontal_title_text);
        recycler = itemView.findViewById(R.id.row_cart_horizontal_list_recycler);
    }

    public void bind(final AppCompatActivity activity, final String title, final ArrayList<Transfer> items) {
        titleText.setText(title);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new GiftAdapter(activity, items));
    }

}
