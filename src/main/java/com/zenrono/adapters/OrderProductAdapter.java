/*
 * Shows the products of a cart or order as a read-only list, each row with name, brand, price,
 * quantity and thumbnail. One currency code applies to all rows, so the list and its currency are
 * supplied together: either through the three-argument constructor, or later through setItems,
 * which replaces both and redraws every row. Tapping a row opens that product's details screen,
 * except when the hosting activity is CheckoutActivity, where rows get no click listener.
 */
package com.zenrono.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.activities.CheckoutActivity;
import com.zenrono.adapters.holders.ProductOrderViewHolder;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.CartProduct;
import com.zenrono.navigation.IntentNavigator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class OrderProductAdapter extends RecyclerView.Adapter<ProductOrderViewHolder> {

    private ArrayList<CartProduct> items;
    private AppCompatActivity activity;
    /**
     * Currency code passed to AppUtils.formatCurrency for every row; the one-argument constructor
     * leaves it empty until setItems supplies one.
     */
    private String currency;


    /*
    Order adapter initializers, this method returns an empty order adapter.
     */
    public OrderProductAdapter(AppCompatActivity activity) {
        this.activity = activity;
        // Starting with an empty list makes getItemCount return 0, so nothing is bound before
        // setItems is called.
        this.items = new ArrayList<>();
        this.currency = "";
    }


    /*
    Order adapter initializers, this method returns an order adapter with given orders.
     */
    public OrderProductAdapter(AppCompatActivity activity, ArrayList<CartProduct> items, String currency) {
        this.activity = activity;
        this.items = items;
        this.currency = currency;
    }



    /*
    setItems method assigns given ArrayList to items ArrayList, and updates recycler view.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<CartProduct> products, String currency) {
        this.items = products;
        this.currency = currency;
        // The whole list is swapped at once, so every row is redrawn rather than only the changed
        // ones.
        notifyDataSetChanged();
    }


    /*
    Get count of available items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }



    /*
    Loads items onto given holder.
     */
    @Override
    public void onBindViewHolder(ProductOrderViewHolder holder, int position) {
        CartProduct product = items.get(holder.getAdapterPosition());
        holder.titleText.setText(product.getName());
        holder.priceText.setText(AppUtils.formatCurrency(activity, currency, product.getPrice()));
        holder.qtyText.setText(String.format(Locale.ENGLISH, activity.getResources().getString(R.string.order_details_qty), product.getQuantity()));
        // The brand is cleared when it is missing, because a recycled holder would otherwise keep
        // showing the brand of the product it last displayed.
        if (product.getBrand() != null)
            holder.brandText.setText(product.getBrand().getTitle());
        else
            holder.brandText.setText("");
        // An empty image path cancels any pending Picasso load into the reused ImageView and
        // clears it, so an earlier product's picture cannot arrive late in this row.
        if (!product.getImage().isEmpty()) {
            Picasso.get().load(product.getImage()).resizeDimen(R.dimen.default_spacing_x4_5, R.dimen.default_spacing_x3_5).centerCrop().into(holder.picImage);
        } else {
            Picasso.get().cancelRequest(holder.picImage);
            holder.picImage.setImageDrawable(null);
        }

        // Only the last row hides its divider, e.g. with 3 items the row at position 2 gets none.
        holder.dividerView.setVisibility(holder.getAdapterPosition() == (items.size() - 1) ? View.GONE : View.VISIBLE);
        // Inside CheckoutActivity no click listener is attached, so rows there stay inert.
        if(!(activity instanceof CheckoutActivity))
            holder.itemView.setOnClickListener(v -> onItemClicked(product, v));
    }



    /*
    viewHolder creator method. Inflates a layout and creates a viewholder with it.
     */
    @NonNull
    @Override
    public ProductOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_order, parent, false));
    }



    /*
    Click methods.
     */
    private void onItemClicked(CartProduct product, View view) {
        IntentNavigator.getInstance().openDetails(activity, product.getProductId());
    }



}
