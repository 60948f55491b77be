/*
 * Binds a list of Section items in one of three modes fixed by the constructor used. Mode 1 shows
 * square department cards, mode 2 a titled horizontal strip of CategoryAdapter banner tiles, and
 * mode 3 expandable filter rows that each embed a CategoryAdapter filter list. onCreateViewHolder
 * and onBindViewHolder both key on mode, so the holder class always matches the bind method. Taps
 * go to navigator as a ValueCallback for selections and the promotions signal, or to itemNavigator
 * as a FragmentCallback to open a search by section id.
 */
package com.zenrono.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.DepartmentFilterViewHolder;
import com.zenrono.adapters.holders.HomeDepartmentViewHolder2;
import com.zenrono.adapters.holders.RecyclerSectionViewHolder;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Section;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DepartmentAdapter extends RecyclerView.Adapter {

    private int mode;
    private boolean isGray;
    private AppCompatActivity activity;
    private ValueCallback navigator;
    private ArrayList<Section> sections;
    private FragmentCallback itemNavigator;

    /**
     * Filter-mode constructor: navigator is whatever callback is passed in and may not be the
     * activity, and itemNavigator stays null. The filter click path does not use itemNavigator.
     */
    DepartmentAdapter(AppCompatActivity activity, ValueCallback navigator, ArrayList<Section> sections) {
        this.activity = activity;
        this.navigator = navigator;
        this.sections = sections;
        this.mode = 3;
    }

    /**
     * Casts the activity to both callback interfaces, so it must implement both.
     */
    public DepartmentAdapter(AppCompatActivity activity, ArrayList<Section> sections, int mode) {
        this.activity = activity;
        this.navigator = (ValueCallback) activity;
        this.sections = sections;
        this.mode = mode;
        this.itemNavigator = (FragmentCallback) activity;
    }

    /**
     * Card mode (1); isGray removes the card shadow.
     */
    DepartmentAdapter(AppCompatActivity activity, ArrayList<Section> sections, boolean isGray) {
        this.activity = activity;
        this.navigator = (ValueCallback) activity;
        this.itemNavigator = (FragmentCallback) activity;
        this.sections = sections;
        this.isGray = isGray;
        this.mode = 1;
    }

    /**
     * Marks only the tapped position as expanded and collapses the rest. Tapping the row that is
     * already open keeps it open, because its index still equals the tapped position.
     */
    private void onSectionToggle(DepartmentFilterViewHolder holder, Section item, View view) {
        for (int i = 0; i < sections.size(); i++) {
            sections.get(i).setExpanded(i == holder.getAdapterPosition());
            notifyItemChanged(i);
        }
        navigator.onValue(item);
    }

    private void onSubItemClick(Section item, View view) {
        itemNavigator.onFragmentChanged(AppUtils.newValueSearchFragment("id", item.getId(), false));
    }

    private void onDepartmentClick(Section item, View view) {
        // A section whose type is "promotions" sends the Integer 1 to navigator instead of opening
        // a search, so the receiver must handle both a Section and an Integer.
        if (item.getType().contentEquals("promotions")) {
            navigator.onValue(1);
        } else {
            itemNavigator.onFragmentChanged(AppUtils.newValueSearchFragment("id", item.getId(), false));
        }
    }

    private void bindSection(DepartmentFilterViewHolder holder, Section model) {
        // Text
        holder.titleText.setText(model.getTitle());
        // Recycler
        holder.subcategoryRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // A new filter-style CategoryAdapter is built on every bind. It shares navigator, so
        // subcategory taps reach the same callback as section taps.
        holder.subcategoryRecycler.setAdapter(new CategoryAdapter(model.getChildren(), navigator, activity));
        // Selected
        holder.selectedImage.setVisibility(model.isExpanded() ? View.VISIBLE : View.GONE);
        // Visibility
        holder.subcategoryRecycler.setVisibility(model.getChildren().size() > 0 && model.isExpanded() ? View.VISIBLE : View.GONE);
        // On Click
        holder.itemView.setOnClickListener(v -> onSectionToggle(holder, model, v));
    }

    private void bindHorizontalList(RecyclerSectionViewHolder holder, Section model) {
        // Header
        holder.titleText.setText(model.getTitle());
        holder.recycler.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8), activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5));
        // Recycler
        holder.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // CategoryAdapter's public constructor casts the activity to FragmentCallback for the
        // banner tiles.
        holder.recycler.setAdapter(new CategoryAdapter(activity, model.getChildren(), 2));
        // Line
        holder.dividerView.setVisibility(View.GONE);
        // On Click
        holder.allText.setOnClickListener(v -> onSubItemClick(model, v));
    }

    private void bindDepartment(HomeDepartmentViewHolder2 holder, Section item) {
        // Card side is screen width minus the default spacing, divided by 2.4: with 1080 px and a
        // 16 px spacing, 1064 / 2.4 = 443.3, which becomes 443.
        int imageSize = (int) ((AppUtils.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing)) / 2.4);
        holder.itemView.getLayoutParams().width = imageSize;
        holder.itemView.getLayoutParams().height = imageSize;
        // Texts
        holder.titleText.setText(item.getTitle());
        // getTextColor() must be a string that Color.parseColor accepts, such as #RRGGBB;
        // otherwise parseColor throws.
        holder.titleText.setTextColor(Color.parseColor(item.getTextColor()));
        // Image
        Picasso.get().load(item.getBlockImage()).resize(imageSize, imageSize).centerCrop().into(holder.image);
        // Elevation
        holder.mainCard.setCardElevation(isGray ? 0.0f : 6.0f);
        // On Click
        holder.itemView.setOnClickListener(v -> onDepartmentClick(item, v));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section model = sections.get(holder.getAdapterPosition());
        if (mode == 2) {
            bindHorizontalList((RecyclerSectionViewHolder) holder, model);
        } else if (mode == 1) {
            bindDepartment((HomeDepartmentViewHolder2) holder, model);
        } else if (mode == 3) {
            bindSection((DepartmentFilterViewHolder) holder, model);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // row_recycler with RecyclerSectionViewHolder is the fallback, used for mode 2 and for any
        // mode other than 1 or 3.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recycler, parent, false);
        RecyclerView.ViewHolder vh = new RecyclerSectionViewHolder(view);
        if (mode == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_department, parent, false);
            vh = new HomeDepartmentViewHolder2(view);
        } else if (mode == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_department_filter, parent, false);
            vh = new DepartmentFilterViewHolder(view);
        }
        return vh;
    }
}
