/*
 * Lists the shipping options for a checkout as selectable rows, one per LineItem, each showing
 * name, price with the currency suffix, info and logo. Tapping an enabled row marks it as the only
 * selected option, rebinds the rows and reports the chosen item to the ValueCallback passed in.
 * Tapping a disabled row shakes its message instead. The selection lives in the LineItem objects
 * themselves, so the list passed in carries the choice.
 */
package com.zenrono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zenrono.R;
import com.zenrono.adapters.holders.ShippingViewHolder;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.LineItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class ShippingAdapter extends RecyclerView.Adapter<ShippingViewHolder> {

    private AppCompatActivity activity;
    private ArrayList<LineItem> shippingOptions;
    private ValueCallback navigator;
    /**
     * Appended straight after the formatted price with no space.
     */
    private String currency;

    /*********************************************** CONSTRUCTOR ******************************************************/

    public ShippingAdapter(AppCompatActivity activity, ValueCallback navigator, ArrayList<LineItem> options, String currency) {
        this.activity = activity;
        this.navigator = navigator;
        this.shippingOptions = options;
        this.currency = currency;
    }

    /*******************************************  CLICK EVENT HANDLER *************************************************/

    private void onOptionSelected(LineItem item, ShippingViewHolder holder, View v) {
        // Disabled options never change the selection; the branch below shakes the disable message
        // for 1500 ms to draw attention to it.
        if (item.isEnabled()) {
            for (int i = 0; i < shippingOptions.size(); i++) {
                // Sets the selected flag on the clicked position and clears it on every other
                // entry, so at most one option stays selected; each row is notified so its color
                // and radio icon update.
                shippingOptions.get(i).setSelected(i == holder.getAdapterPosition());
                notifyItemChanged(i);
            }
            // The host is told after the flags are updated, so it sees the new selection in the
            // list.
            navigator.onValue(item);
        } else YoYo.with(Techniques.Shake).duration(1500).playOn(holder.disableMessageText);
    }

    /********************************************** OVERRIDE METHODS **************************************************/

    @Override
    public ShippingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShippingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shipping, parent, false));
    }

    @Override
    public void onBindViewHolder(final ShippingViewHolder holder, int position) {
        final LineItem item = shippingOptions.get(holder.getAdapterPosition());

        holder.disableMessageText.setText(item.getDisableMessage());
        // Formats with English locale and two decimals, e.g. name "Express", price 12.5 and
        // currency "USD" give "Express 12.50USD".
        holder.nameText.setText(String.format(Locale.ENGLISH, "%s %.2f%s", item.getName(), item.getPrice(), currency));
        holder.descriptionText.setText(item.getInfo());
        holder.nameText.setTextColor(ContextCompat.getColor(activity, item.isSelected() ? R.color.mainColor : R.color.black));
        holder.selectedImage.setImageResource(item.isSelected() ? R.drawable.ic_circle_selected : R.drawable.ic_circle);
        holder.mainLayout.setBackgroundColor(ContextCompat.getColor(activity, item.isEnabled() ? R.color.white : R.color.grayLight));
        // A logo is loaded only for a non-empty icon, fitted inside the 4.5 × 2.2 spacing box.
        if (!item.getIcon().isEmpty())
            Picasso.get().load(item.getIcon()).resizeDimen(R.dimen.default_spacing_x4_5, R.dimen.default_spacing_x2_2).centerInside().into(holder.logoImage);
        holder.disableMessageText.setVisibility(item.isEnabled() ? View.GONE : View.VISIBLE);
        holder.descriptionText.setVisibility(item.getInfo() == null || item.getInfo().isEmpty() ? View.GONE : View.VISIBLE);
        // The last row hides its divider; every other row shows it.
        holder.dividerView.setVisibility(holder.getAdapterPosition() == shippingOptions.size() - 1 ? View.GONE : View.VISIBLE);
        holder.mainLayout.setOnClickListener(v -> onOptionSelected(item, holder, v));
    }

    @Override
    public int getItemCount() {
        return shippingOptions.size();
    }

}
