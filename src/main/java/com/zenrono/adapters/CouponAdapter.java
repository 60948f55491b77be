/*
 * Shows coupons with their code, title and description, and hides the divider under the last row.
 * Tapping the code text copies only the code to the clipboard and confirms with a long toast. The
 * activity is used both as the Context for the clipboard service and for string resources.
 */
package com.zenrono.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.CouponViewHolder;
import com.zenrono.model.Coupon;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

    private ArrayList<Coupon> coupons;
    private AppCompatActivity activity;

    public CouponAdapter(ArrayList<Coupon> coupons, AppCompatActivity activity) {
        this.coupons = coupons;
        this.activity = activity;
    }

    private void copyCouponCode(Coupon coupon, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies a plain-text clip with an empty label that holds only the coupon code.
        ClipData clip = ClipData.newPlainText("", coupon.getCode());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, activity.getResources().getString(R.string.copy_done), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        Coupon coupon = coupons.get(holder.getAdapterPosition());
        // Texts
        holder.codeText.setText(coupon.getCode());
        holder.titleText.setText(coupon.getTitle());
        holder.descriptionText.setText(coupon.getDescription());
        // Line
        holder.dividerView.setVisibility(holder.getAdapterPosition() == coupons.size() - 1 ? View.GONE : View.VISIBLE);
        // On Click
        holder.codeText.setOnClickListener(v -> copyCouponCode(coupon, v));
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon, parent, false));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }
}
