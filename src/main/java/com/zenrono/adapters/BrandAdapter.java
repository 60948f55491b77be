/*
 * Shows brands either as image cards or as filterable text rows, chosen by mode: modes 2 and 3 use
 * text rows and any other value uses cards. In mode 3, set by the first constructor, a tap toggles
 * the brand's selected flag and passes the brand to the listener. In mode 2, and on card taps, the
 * host activity (cast to FragmentCallback) is asked to switch to a search fragment for that brand
 * id. getFilter narrows the shown list by title prefix while brands keeps the full list.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.BrandFilterViewHolder;
import com.zenrono.adapters.holders.BrandViewHolder;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Reminder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.NetworkPolicy;

import java.util.ArrayList;

public class BrandAdapter extends RecyclerView.Adapter implements Filterable {

    private AppCompatActivity context;
    /**
     * Set once at construction; view creation and binding both branch on it and cast the holder to
     * match.
     */
    private int mode;
    private ArrayList<Reminder> brands, filteredBrands;
    private FragmentCallback brandListener;
    private ValueCallback listener;

    public BrandAdapter(AppCompatActivity context, ValueCallback listener,
                        ArrayList<Reminder> brands) {
        this.context = context;
        this.brands = brands;
        this.filteredBrands = brands;
        this.listener = listener;
        // This constructor leaves brandListener null, so it suits mode 3, where taps go to
        // listener.
        mode = 3;
    }

    public BrandAdapter(AppCompatActivity context, ArrayList<Reminder> brands,
                        int mode) {
        this.context = context;
        this.filteredBrands = brands;
        this.brands = brands;
        this.mode = mode;
        // The host must implement FragmentCallback; listener stays null with this constructor.
        brandListener = (FragmentCallback) context;
    }

    private void onBrandClicked(Reminder brand, View view) {
        brandListener.onFragmentChanged(
                AppUtils.newValueSearchFragment
                        ("brandId", brand.getId(), false));
    }

    private void onBrandFilterClicked(Reminder brand, BrandFilterViewHolder holder,
                                      View view) {
        if (mode == 2) {
            brandListener.onFragmentChanged(
                    AppUtils.newValueSearchFragment
                            ("brandId", brand.getId(), false));
        } else {
            brand.setSelected(!brand.isSelected());
            notifyItemChanged(holder.getAdapterPosition());
            listener.onValue(brand);
        }
    }

    private void bindBrandCard(BrandViewHolder holder,
                               Reminder brand) {
        // Card width is the screen width minus two default spacings, divided by 2.5, and height is
        // width / 1.3. For a 1080px screen with 16px spacing: (1080 - 32) / 2.5 = 419.2, truncated
        // to 419, and 419 / 1.3 ≈ 322.
        int itemWidth = (int) ((AppUtils.getScreenWidth() -
                (context.getResources().getDimensionPixelSize(R.dimen.default_spacing) * 2))
                / 2.5);
        int itemHeight = (int) (itemWidth / 1.3);
        holder.itemView.getLayoutParams().width = itemWidth;
        holder.itemView.getLayoutParams().height = itemHeight;
        // Images are fetched with NO_CACHE and resized to the exact card size before center
        // cropping.
        if (brand.getImage() != null && !brand.getImage().isEmpty())
            Picasso.get().load(brand.getImage()).networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(itemWidth, itemHeight).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener((view) -> onBrandClicked(brand, view));
    }

    private void bindBrandFilter(BrandFilterViewHolder holder,
                                 Reminder brand) {
        holder.titleText.setText(brand.getTitle());
        holder.selectedImage.setVisibility(brand.isSelected() ?
                View.VISIBLE : View.GONE);
        // Only mode 2 stripes its rows, white at even positions and light gray at odd ones.
        if (mode == 2)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                    holder.getAdapterPosition() % 2 == 0 ? R.color.white :
                            R.color.grayLight));
        holder.itemView.setOnClickListener((view) ->
                onBrandFilterClicked(brand, holder, view));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread under Filter. An empty query restores the full list;
                // otherwise a brand matches when its title starts with the query,
                // case-sensitively.
                ArrayList<Reminder> filtered = (charSequence.toString().isEmpty()) ? brands :
                        getFilterList(charSequence);
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces only the shown list; brands is never changed, so clearing the query
                // brings every brand back.
                filteredBrands = (ArrayList<Reminder>) filterResults.values;
                notifyDataSetChanged();
            }

            private ArrayList<Reminder> getFilterList(CharSequence charSequence) {
                ArrayList<Reminder> result;
                result = new ArrayList<>();
                for (Reminder model : brands)
                    if (model.getTitle().startsWith(charSequence.toString()))
                        result.add(model);
                return result;
            }

        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indexes into the filtered list, because getItemCount reports the filtered list's size.
        Reminder brand = filteredBrands.get(holder.getAdapterPosition());
        if (mode == 3 || mode == 2)
            bindBrandFilter(((BrandFilterViewHolder) holder),
                    brand);
        else
            bindBrandCard(((BrandViewHolder) holder),
                    brand);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mode == 3 || mode == 2)
            return new BrandFilterViewHolder(LayoutInflater.
                    from(parent.getContext()).inflate(R.layout.row_brand_filter,
                    parent, false));
        else
            return new BrandViewHolder(LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.row_brand, parent, false));
    }

    @Override
    public int getItemCount() {
        return filteredBrands.size();
    }

}
