/*
 * Shows products as cards in a two-column grid or a horizontal strip, sizing each card from the
 * screen width. Each card shows the default variant's prices, badge and an add-to-cart button.
 * Tapping the button adds a single-variant, in-stock product directly through CartAddHandler and
 * shows a loading view on that card; any other product opens the details screen instead. The
 * adapter is the handler's ListCallback. The per-product adding flag set on tap is the state
 * shared with onAddedToCart and onAddToCartFailed, which clear it and redraw the affected rows.
 */
package com.zenrono.adapters;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.adapters.holders.ProductViewHolder;
import com.zenrono.callback.ListCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.CartAddHandler;
import com.zenrono.model.CartProduct;
import com.zenrono.model.Product2;
import com.zenrono.model.ProductVariant;
import com.zenrono.navigation.IntentNavigator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> implements ListCallback {

    private ArrayList<Product2> items;
    private final AppCompatActivity activity;
    private final boolean isHorizontal;
    /**
     * When false, the add-to-cart button is hidden on every card; only the package-private
     * constructor can set it to false.
     */
    private boolean showAddButton;
    /**
     * Receives this adapter as its ListCallback, so cart results come back through onAddedToCart
     * and onAddToCartFailed.
     */
    private final CartAddHandler cartManagerHelper;


    /*
    Product adapter initializer with a view for the cart add handler.
     */
    public ProductAdapter(AppCompatActivity activity, View view, ArrayList<Product2> products, boolean isHorizontal) {
        this.activity = activity;
        this.items = products;
        this.isHorizontal = isHorizontal;
        this.showAddButton = true;
        this.cartManagerHelper = new CartAddHandler(activity, view, this);
    }


    /*
    Product adapter initializer without a view for the cart add handler.
     */
    public ProductAdapter(AppCompatActivity activity, ArrayList<Product2> products, boolean isHorizontal){
        this.activity = activity;
        this.items = products;
        this.isHorizontal = isHorizontal;
        this.showAddButton = true;
        this.cartManagerHelper = new CartAddHandler(activity, this);
    }


    /*
    Product adapter initializer without a view for the cart add handler, with the add button flag.
    */
    ProductAdapter(AppCompatActivity activity, ArrayList<Product2> products, boolean isHorizontal, boolean show){
        this.activity = activity;
        this.items = products;
        this.isHorizontal = isHorizontal;
        this.showAddButton = show;
        this.cartManagerHelper = new CartAddHandler(activity, this);
    }

    /**
     * Returns the index of the last product with the given id, or 0 when none matches, so callers
     * must check the id found at the returned index.
     */
    private int findPositionById(int name) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getProductId() == name) {
                position = i;
            }
        }
        return position;
    }


    /*
    Item width from the screen width without side spacing, divided by the items shown per row.
     */
    private int calculateItemWidth(){
        // Spacing on both sides is removed, then horizontal lists divide by 2.5 so part of a third
        // card shows, and grids divide by 2. For example, a 1080 px screen with 48 px spacing
        // leaves 984 px, giving 393 px horizontally or 492 px in a grid.
        double initialWidth = AppUtils.getScreenWidth();
        initialWidth = initialWidth - (activity.getResources().getDimensionPixelSize(R.dimen.default_spacing) * 2);
        return isHorizontal ? Double.valueOf(initialWidth / 2.5).intValue() : Double.valueOf(initialWidth / 2.0).intValue();
    }


    /*
    Returns the size of the items available to be displayed.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }



    /*
    onBindViewHolder is called after holder is created. It sets the proper and updated listing to be applied
    to given holder.
     */
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        Product2 product = items.get(holder.getAdapterPosition());
        // Every price, badge and stock value on the card comes from the variant that
        // AppUtils.findDefaultVariant picks.
        ProductVariant variant = AppUtils.findDefaultVariant(product.getVariants());

        holder.itemView.getLayoutParams().width = isHorizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        holder.itemView.getLayoutParams().width = calculateItemWidth();
        // Image height is the card width divided by 1.2, e.g. 492 px wide gives 410 px high; the
        // Picasso resize below uses the same size.
        holder.image.getLayoutParams().height = Double.valueOf(calculateItemWidth() / 1.2).intValue();

        // The badge is shown only when it has text, and its text and colors are set only when a
        // text color is given.
        holder.badgeText.setVisibility(variant.getBadge().getText().length() > 0 ? View.VISIBLE : View.GONE);
        holder.cartLayout.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
        // The loading view replaces the button text while the product's adding flag is set, so the
        // loading state survives recycling and redraws.
        holder.cartText.setVisibility(product.getAddingToCart() ? View.GONE : View.VISIBLE);
        holder.loadingView.setVisibility(product.getAddingToCart() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the space of the struck-through original price when the
        // variant is not on sale.
        holder.discountAmountText.setVisibility(variant.getOnSale() ? View.VISIBLE : View.INVISIBLE);

        if(variant.getBadge().getTextColor().length() > 0){
            holder.badgeText.setText(variant.getBadge().getText());
            holder.badgeText.setTextColor(Color.parseColor(variant.getBadge().getTextColor()));
            holder.badgeText.setBackgroundColor(Color.parseColor(variant.getBadge().getBackgroundColor()));
        }

        if (variant.getHasStock()) {
            holder.cartLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_selected_stroke));
        } else {
            holder.cartLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.mainColorGray));
        }
        holder.cartText.setTextColor(ContextCompat.getColor(activity, variant.getHasStock() ? R.color.mainColor : R.color.white));
        holder.priceText.setTextColor(ContextCompat.getColor(activity, variant.getOnSale() ? R.color.mainColor : R.color.black));

        holder.titleText.setText(product.getTitle());
        holder.brandText.setText(product.getBrand().getTitle());
        // The sale price is the main price, and the regular price is shown struck through next to
        // it.
        holder.priceText.setText(AppUtils.formatCurrency(activity, variant.getCurrency(), variant.getSalePrice()));
        holder.discountAmountText.setText(AppUtils.formatCurrency(activity, variant.getCurrency(), variant.getPrice()));
        // The label follows the rule in onAddClicked: unavailable without stock, a direct add for
        // a single variant, otherwise an option prompt that leads to the details screen.
        holder.cartText.setText(!variant.getHasStock() ? activity.getResources().getString(R.string.details_cart_add_unavailable) : (product.getVariants().size() == 1) ? activity.getResources().getString(R.string.details_cart_add) : activity.getResources().getString(R.string.details_cart_add_option));
        holder.discountAmountText.setPaintFlags(holder.discountAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // An empty first image cancels any pending load into the reused view and clears it, so a
        // previous product's picture does not appear.
        if (!product.getImages()[0].isEmpty()) {
            Picasso.get().load(product.getImages()[0]).resize(calculateItemWidth(), Double.valueOf(calculateItemWidth() / 1.2).intValue()).centerCrop().into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

        holder.cartLayout.setOnClickListener(v -> onAddClicked(product, variant, holder, v));
        holder.itemView.setOnClickListener(v -> onDetailsClicked(product, v));

    }


    /*
    Any previously added items are set to their primary state and their rows get updated.
     */
    @Override
    public void onAddToCartFailed() {
        // Every row that is still loading is reset, since the failure callback does not say which
        // product failed.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAddingToCart()) {
                items.get(i).setAddingToCart(false);
                notifyItemChanged(i);
            }
        }
    }



    /*
    viewHolder creator method. Inflates a layout and creates a viewholder with it.
     */
    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false);
        return new ProductViewHolder(view);
    }


    /*
    Resets the added state of listed products that are found in the given cart products.
     */
    @Override
    public void onAddedToCart(ArrayList<CartProduct> products) {
        for (int i = 0; i < products.size(); i++) {
            // The id comparison guards against findPositionById's fallback of 0. Only rows still
            // marked as adding are reset and redrawn, so cart products missing from this list are
            // ignored.
            if ((products.get(i).getProductId() == items.get(findPositionById(products.get(i).getProductId())).getProductId()) && items.get(findPositionById(products.get(i).getProductId())).getAddingToCart()) {
                items.get(findPositionById(products.get(i).getProductId())).setAddingToCart(false);
                notifyItemChanged(findPositionById(products.get(i).getProductId()));
            }
        }
    }


    /*
    Click listeners.
     */
    private void onAddClicked(Product2 product, ProductVariant variant, ProductViewHolder holder, View view) {
        // Only single-variant, in-stock products are added from the card, using the variant's
        // minimum quantity; everything else opens the details screen to pick an option.
        if (product.getVariants().size() == 1 && variant.getHasStock()) {
            // The adding flag blocks a second add while the first is pending, and the views are
            // switched directly so the loading state appears without a redraw.
            if (!product.getAddingToCart()) {
                product.setAddingToCart(true);
                holder.cartText.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);
                cartManagerHelper.setProduct(variant, variant.getMinQuantity());
                cartManagerHelper.addToCart();
            }
        } else {
            IntentNavigator.getInstance().openDetails(activity, product.getProductId());
        }
    }

    private void onDetailsClicked(Product2 product, View view) {
        IntentNavigator.getInstance().openDetails(activity, product.getProductId());
        // Inside DetailsActivity the current screen is finished, so the new details screen
        // replaces it instead of stacking on top.
        if (activity instanceof DetailsActivity) {
            activity.finish();
        }
    }


}
