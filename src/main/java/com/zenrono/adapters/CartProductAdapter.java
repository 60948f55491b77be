/*
 * Binds each cart product row through CartViewHolder.bind, passing the activity, the range
 * listener and the product. The adapter holds the list by reference and adds no logic beyond
 * flagging the last row.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.CartViewHolder;
import com.zenrono.callback.RangeCallback;
import com.zenrono.model.CartProduct;

import java.util.ArrayList;

public class CartProductAdapter extends RecyclerView.Adapter<CartViewHolder> {

    private AppCompatActivity context;
    private ArrayList<CartProduct> products;
    private RangeCallback listener;

    public CartProductAdapter(AppCompatActivity context, RangeCallback listener, ArrayList<CartProduct> products) {
        this.context = context;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder,
                                 int position) {
        // The second argument is true only for the final row, for example position 2 of a 3-item
        // cart.
        holder.bind(context, holder.getAdapterPosition() == products.size() - 1, listener,
                products.get(holder.getAdapterPosition()));
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_cart_product, parent, false));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

}
