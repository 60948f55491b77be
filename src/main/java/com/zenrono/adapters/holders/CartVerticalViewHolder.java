/*
 * Row holder for a vertical cart section that pairs a title view with a nested product list. The
 * views are looked up once in the constructor. setupItems then fills the list with a
 * CartProductAdapter built from the activity, the range callback and the given products.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.CartProductAdapter;
import com.zenrono.callback.RangeCallback;
import com.zenrono.model.CartProduct;

import java.util.ArrayList;

public class CartVerticalViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private RecyclerView itemsRecycler;

    public CartVerticalViewHolder(View view) {
        super(view);

        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.row_cart_vertical_title_text);
        itemsRecycler = itemView.findViewById(R.id.row_cart_vertical_list_recycler);
    }

    /**
     * Each call installs a new layout manager and adapter, so a recycled holder never keeps the
     * previous section's products. The nested list gets half the default spacing as top and bottom
     * padding.
     */
    public void setupItems(AppCompatActivity context, RangeCallback callback, String title, ArrayList<CartProduct> items) {
        itemsRecycler.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), 0,
                context.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5));
        itemsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        itemsRecycler.setAdapter(new CartProductAdapter(context, callback, items));
    }
}
