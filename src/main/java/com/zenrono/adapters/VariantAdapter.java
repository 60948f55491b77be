/*
 * Lists product variants by title and hands the tapped ProductVariant to the host activity, which
 * must implement ValueCallback. The list is held by reference, and rows carry no selection state.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.VariantViewHolder;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.ProductVariant;

import java.util.ArrayList;

public class VariantAdapter extends RecyclerView.Adapter<VariantViewHolder> {

    private ArrayList<ProductVariant> variants;
    private ValueCallback listener;

    public VariantAdapter(AppCompatActivity activity, ArrayList<ProductVariant> variants) {
        // Throws ClassCastException when the activity does not implement ValueCallback.
        this.listener = (ValueCallback) activity;
        this.variants = variants;
    }

    @Override
    public void onBindViewHolder(VariantViewHolder holder,
                                 int position) {
        // The variant is captured at bind time, so a click reports the variant the row held when
        // it was last bound.
        ProductVariant variant = variants.get(holder.getAdapterPosition());
        holder.titleText.setText(variant.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onValue(variant);
            }
        });
    }

    @Override
    public VariantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VariantViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_variant,
                        parent, false));
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

}
