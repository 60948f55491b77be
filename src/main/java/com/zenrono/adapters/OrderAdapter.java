/*
 * Lists past orders with date, formatted total and, when known, the shipping country. Tapping a
 * row starts DetailsOrderActivity and hands it the whole order object. The activity is used both
 * for currency formatting and for launching that screen.
 */
package com.zenrono.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.activities.DetailsOrderActivity;
import com.zenrono.adapters.holders.OrderViewHolder;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Box;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

    private AppCompatActivity activity;
    private ArrayList<Box> orders;

    public OrderAdapter(AppCompatActivity activity, ArrayList<Box> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    private void openOrderDetails(Box order, View view) {
        Intent intent = new Intent(activity, DetailsOrderActivity.class);
        // The full Box is placed in the intent under the key "model".
        intent.putExtra("model", order);
        activity.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        Box item = orders.get(holder.getAdapterPosition());
        // Texts
        holder.dateText.setText(item.getOrderDate());
        // The total is formatted with the order's own payment currency.
        holder.totalText.setText(AppUtils.formatCurrency(activity, item.getPaymentCurrency(), item.getTotalPrice()));
        // The country shows only when there is a shipping address with non-empty country text.
        // Otherwise the view is set to GONE, so a recycled row does not keep the previous order's
        // country.
        if (item.getShippingAddress() != null && item.getShippingAddress().getCountryText() != null && !item.getShippingAddress().getCountryText().isEmpty()) {
            holder.countryText.setText(item.getShippingAddress().getCountryText());
            holder.countryText.setVisibility(View.VISIBLE);
        } else {
            holder.countryText.setVisibility(View.GONE);
        }
        // On Click
        holder.itemView.setOnClickListener(v -> openOrderDetails(item, v));
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
