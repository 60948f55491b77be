/*
 * Shows a list of countries, filterable by title and indexable by first letter, with an optional
 * language-switch header row. The header is not a separate field: a null entry in the list marks
 * it, and getItemViewType maps null to headerViewType. In mode 1 a tap is only reported to the
 * activity. In the other modes a tap marks that country as selected, saves the country and its
 * currency to shared preferences and, when the adapter was built for a CountrySelectSheet,
 * refreshes the sheet's parent fragment and dismisses the sheet. countries holds the full list and
 * filteredCountries holds what is shown; both start as the same list object.
 */
package com.zenrono.adapters;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.CountryViewHolder;
import com.zenrono.adapters.holders.LandingHeaderViewHolder;
import com.zenrono.callback.ValueCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.CountrySelectSheet;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.FormField;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter implements SectionIndexer, Filterable {

    /**
     * Rows whose entry is null use view type 1 (header); every other row uses 0.
     */
    private int headerViewType = 1;
    private int mode;
    /**
     * englishNames chooses getCountryEn over getTitle for row text; showHeader shifts the
     * selection loop in onCountryClick to start at index 1.
     */
    private boolean englishNames, showHeader;
    private ValueCallback navigator;
    private AppCompatActivity activity;
    private CountrySelectSheet fragment;
    private ArrayList<FormField> countries;
    private ArrayList<Integer> sectionStarts;
    private ArrayList<FormField> filteredCountries;

    /**
     * showHeader is false only in mode 1, and only then is the activity cast to ValueCallback, so
     * the activity must implement that interface just for mode 1.
     */
    public CountryAdapter(AppCompatActivity activity,ArrayList<FormField> countries, int mode) {
        this.activity = activity;
        this.countries = countries;
        this.filteredCountries = countries;
        this.mode = mode;
        this.showHeader = mode != 1;
        this.englishNames = !AppUtils.isArabic();
        if (!showHeader) this.navigator = (ValueCallback) activity;
    }

    /**
     * Sheet constructor: activity stays null, mode stays 0, and showHeader and englishNames stay
     * false. Rows therefore show getTitle, and a tap takes the preference-saving path with a
     * selection loop starting at index 0.
     */
    public CountryAdapter(CountrySelectSheet fragment,ArrayList<FormField> countries) {
        this.fragment = fragment;
        this.countries = countries;
        this.filteredCountries = countries;
    }

    /**
     * Looks up the layer with id shape_id, which must be a GradientDrawable for the cast to
     * succeed, and tints it with a color resolved through the activity.
     */
    private void setLayerColor(LayerDrawable layerDrawable, int colorId) {
        GradientDrawable shape = (GradientDrawable) (layerDrawable.findDrawableByLayerId(R.id.shape_id));
        shape.setColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * Highlights Arabic and grays English, then stores "lang" with commit(), which writes
     * synchronously. It switches rows to getTitle and rebinds from position 1 on, which leaves the
     * header at position 0 untouched.
     */
    private void onArabicClick(LandingHeaderViewHolder holder, View view) {
        setLayerColor(holder.arabicBackground, R.color.mainColor);
        setLayerColor(holder.englishBackground, R.color.gray);
        AppConfig.preferencesEditor.putString("lang", "ar");
        AppConfig.preferencesEditor.commit();
        this.englishNames = false;
        notifyItemRangeChanged(1, countries.size());
    }

    private void onEnglishClick(LandingHeaderViewHolder holder, View view) {
        setLayerColor(holder.englishBackground, R.color.mainColor);
        setLayerColor(holder.arabicBackground, R.color.gray);
        AppConfig.preferencesEditor.putString("lang", "en");
        AppConfig.preferencesEditor.commit();
        this.englishNames = true;
        notifyItemRangeChanged(1, countries.size());
    }

    /**
     * In mode 1 the choice is only passed on. Otherwise the loop keeps single selection, and it
     * starts at 1 when a header is present because that entry is null and cannot take setSelected.
     * getCurrency() must be non-null for the two currency writes.
     */
    private void onCountryClick(FormField item, CountryViewHolder holder, View view) {
        if (mode == 1) {
            navigator.onValue(item);
        } else {
            for (int i = showHeader ? 1 : 0; i < filteredCountries.size(); i++) {
                filteredCountries.get(i).setSelected(i == holder.getAdapterPosition());
                notifyItemChanged(i);
            }
            AppConfig.preferencesEditor.putInt("user_country", item.getCountryId());
            AppConfig.preferencesEditor.putString("user_country_flag", item.getFlag());
            AppConfig.preferencesEditor.putString("user_currency", item.getCurrency().getName());
            AppConfig.preferencesEditor.putString("user_currency_iso", item.getCurrency().getIsoCode());
            AppConfig.preferencesEditor.commit();
            if (fragment != null) {
                // Calls the parent fragment's onResume directly before the sheet is dismissed.
                fragment.getParentFragment().onResume();
                fragment.dismiss();
            }
        }
    }

    private void bindHeader(LandingHeaderViewHolder holder) {
        // RTL
        LayerDrawable background = AppUtils.isArabic() ? holder.arabicBackground : holder.englishBackground;
        setLayerColor(background, R.color.mainColor);
        // On Click
        holder.arabicText.setOnClickListener(v -> onArabicClick(holder, v));
        holder.englishText.setOnClickListener(v -> onEnglishClick(holder, v));
    }

    private void bindCountry(CountryViewHolder holder, FormField model) {
        holder.titleText.setText(englishNames ? model.getCountryEn() : model.getTitle());
        // Selected Image
        holder.selectedImage.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        if (mode == 1) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // setMargins takes left, top, right, bottom, so mode 1 rows get only a right margin.
            marginParams.setMargins(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x1_5), 0);
        }
        // Image
        if (model.getFlag() != null && !model.getFlag().isEmpty()) {
            // No load starts when the flag URL is null or empty.
            Picasso.get().load(model.getFlag()).resizeDimen(R.dimen.default_spacing_x1_5, R.dimen.default_spacing_x1_5).centerInside().into(holder.flagImage);
        }
        // On Click
        holder.itemView.setOnClickListener(v -> onCountryClick(model, holder, v));
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<FormField> filtered;
                if (constraint.toString().isEmpty()) {
                    filtered = countries;
                } else {
                    ArrayList<FormField> result = new ArrayList<>();
                    for (FormField item : countries) {
                        if (item.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            result.add(item);
                        }
                    }
                    filtered = result;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the filtered list and redraws every row, because the result set can
                // differ in both size and order.
                filteredCountries = (ArrayList<FormField>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getPositionForSection(int section) {
        // sectionStarts is built by getSections, so that method must run first. The stored
        // positions are indices into the full countries list, not the filtered one.
        return sectionStarts.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Sections follow the order of first appearance. Titles "Egypt", "Emirates", "France" give
        // sections E and F with starts 0 and 2, because only the first row for each new uppercased
        // first letter is recorded.
        List<String> sections = new ArrayList<>(26);
        sectionStarts = new ArrayList<>(26);
        // Populate sections for each object in the list using its first letter
        int size = countries.size();
        for (int i = 0; i < size; i++) {
            String section = String.valueOf(countries.get(i).getTitle().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                sectionStarts.add(i);
            }
        }
        // Return only those sections that have a value
        return sections.toArray(new String[0]);
    }

    @Override
    public int getItemViewType(int position) {
        return (filteredCountries.get(position) == null) ? headerViewType : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == headerViewType) {
            bindHeader((LandingHeaderViewHolder) holder);
        } else {
            bindCountry((CountryViewHolder) holder, filteredCountries.get(holder.getAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A country row is inflated by default and replaced with the header layout only for the
        // header type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false);
        RecyclerView.ViewHolder vh = new CountryViewHolder(view);
        if (viewType == headerViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_landing_header, parent, false);
            vh = new LandingHeaderViewHolder(view);
        }
        return vh;
    }

}
