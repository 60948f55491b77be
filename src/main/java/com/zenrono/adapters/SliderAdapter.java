/*
 * Shows a full-width image slider whose URLs and row height are supplied together through
 * setImages. images is null until setImages runs, and getItemCount reads its length, so setImages
 * must be called before the list asks for items.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.HomeSliderViewHolder;
import com.zenrono.helpers.AppUtils;
import com.squareup.picasso.Picasso;

public class SliderAdapter extends RecyclerView.Adapter<HomeSliderViewHolder> {

    private AppCompatActivity activity;
    private String[] images;
    private int imageHeight;

    public SliderAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSliderViewHolder holder, int position) {
        // Size
        holder.imageView.getLayoutParams().width = AppUtils.getScreenWidth();
        // Width is the full screen width; height is the value given to setImages.
        holder.imageView.getLayoutParams().height = imageHeight;
        // Image
        Picasso.get().load(images[position]).resize(AppUtils.getScreenWidth(), imageHeight).centerInside().into(holder.imageView);
    }

    @NonNull
    @Override
    public HomeSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeSliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider, parent, false));
    }

    public void setImages(String[] images, int imageHeight) {
        this.images = images;
        this.imageHeight = imageHeight;
        // Redraws every row, since both the list and the height may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
