/*
 * Shows quantity price tiers as outlined cards and reports the tapped tier to the host activity,
 * which must implement PositionCallback. setBlocks swaps in the tier list along with a currency
 * and a suffix, then redraws every card. Until setBlocks is called the list and both strings are
 * empty. A selected tier gets a wider stroke in the main color.
 */
package com.zenrono.adapters;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.BlockViewHolder;
import com.zenrono.callback.PositionCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.PriceTier;

import java.util.ArrayList;
import java.util.Locale;

public class BlockAdapter extends RecyclerView.Adapter<BlockViewHolder> {

    private AppCompatActivity context;
    private ArrayList<PriceTier> blocks;
    private PositionCallback listener;
    private String currency;
    private String currencySuffix;

    public BlockAdapter(AppCompatActivity context) {
        this.context = context;
        // Throws ClassCastException if the activity does not implement PositionCallback.
        listener = (PositionCallback) context;
        blocks = new ArrayList<>();
        currency = "";
        currencySuffix = "";
    }

    private void onBlockClicked(PriceTier block, View view) {
        // Tiers are matched by minimum quantity, so every tier that shares the tapped tier's
        // minimum is marked selected.
        for (int index = 0; index < blocks.size(); index++) {
            blocks.get(index).setSelected(blocks.get(index).getMinQuantity() ==
                    block.getMinQuantity());
            notifyItemChanged(index);
        }
        // The host receives the tier's minimum quantity, credit price and cod price, not the price
        // shown on the card.
        listener.onPriceTierSelected(block.getMinQuantity(),
                block.getCreditPrice(), block.getCodPrice());
    }

    @Override
    public void onBindViewHolder(BlockViewHolder holder, int position) {
        PriceTier block = blocks.get(holder.getAdapterPosition());
        holder.qtyText.setText(String.format(Locale.ENGLISH, context.getResources().getString(R.string.details_block_qty), block.getMinQuantity()));
        // The price text is the currency-formatted price followed by the suffix; the card's
        // shape_id layer then gets its stroke width and color from the selection state.
        holder.priceText.setText(String.format(context.getResources().getString(R.string.details_block_price), AppUtils.formatCurrency(context, currency, block.getPrice()),
                currencySuffix));
        ((GradientDrawable) holder.backgroundDrawable.findDrawableByLayerId(R.id.shape_id))
                .setStroke(context.getResources().getDimensionPixelSize(block.getSelected() ? R.dimen.strokeWidthSelected : R.dimen.strokeWidth), ContextCompat.getColor(context, block.getSelected() ? R.color.mainColor : R.color.mainColorDark));
        holder.itemView.setOnClickListener((view) -> onBlockClicked(block, view));
    }

    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_block, parent, false);
        return new BlockViewHolder(view);
    }

    public void setBlocks(ArrayList<PriceTier> blocks, String currency, String postfix) {
        // The list is held by reference, so later changes made by the caller appear only after
        // another notify.
        this.blocks = blocks;
        this.currency = currency;
        this.currencySuffix = postfix;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

}
