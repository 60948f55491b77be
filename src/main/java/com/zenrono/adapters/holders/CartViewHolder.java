/*
 * Binds one cart line: name, price in the item's currency, quantity, an optional brand and a
 * thumbnail, plus the plus, minus, delete and row taps. Quantity changes are not applied here;
 * they go through RangeCallback.onQuantityChanged with the line id and the requested quantity,
 * while a tap on the row opens the product's details by its product id. Listeners are replaced on
 * every bind, so each one captures the product of the current position.
 */
package com.zenrono.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.zenrono.R;
import com.zenrono.callback.RangeCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.model.CartProduct;
import com.zenrono.navigation.IntentNavigator;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class CartViewHolder extends RecyclerView.ViewHolder {

    private View divider;
    private ImageView picImage;
    private ImageView qtyPlusImage;
    private ImageView qtyMinusImage;
    private ImageView deleteImage;
    private TextView brandText;
    private TextView titleText;
    private TextView priceText;
    private TextView quantityText;

    public CartViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        divider = itemView.findViewById(R.id.row_cart_divider);
        picImage = itemView.findViewById(R.id.row_cart_pic_image);
        qtyPlusImage = itemView.findViewById(R.id.row_cart_qty_plus_image);
        qtyMinusImage = itemView.findViewById(R.id.row_cart_qty_minus_image);
        deleteImage = itemView.findViewById(R.id.row_cart_delete_image);
        brandText = itemView.findViewById(R.id.row_cart_brand_text);
        titleText = itemView.findViewById(R.id.row_cart_title_text);
        priceText = itemView.findViewById(R.id.row_cart_price_text);
        quantityText = itemView.findViewById(R.id.row_cart_quantity_text);
    }

    public void bind(final AppCompatActivity context, boolean footerCheck, final RangeCallback callback, final CartProduct product) {
        titleText.setText(product.getName());
        priceText.setText(AppUtils.formatCurrency(context, product.getCurrencyIso(), product.getPrice()));
        quantityText.setText(String.format(Locale.ENGLISH, "%d", product.getQuantity()));
        if (product.getBrand() != null) brandText.setText(product.getBrand().getTitle());
        divider.setVisibility(footerCheck ? View.GONE : View.VISIBLE);
        brandText.setVisibility(product.getBrand() == null ? View.GONE : View.VISIBLE);
        // The tint depends only on quantity 1, not on minQuantity, which the minus handler below
        // checks.
        qtyMinusImage.setColorFilter(ContextCompat.getColor(context, product.getQuantity() == 1 ? R.color.gray : R.color.grayDarker));
        // getImage() has to be non-null here; an empty string skips loading and clears the image
        // instead.
        if (!product.getImage().isEmpty()) {
            Picasso.get()
                    .load(product.getImage())
                    .resizeDimen(R.dimen.default_spacing_x4_5, R.dimen.default_spacing_x3_5)
                    .centerCrop()
                    .into(picImage);
        } else {
            // Cancelling matters on recycled rows: a load started for an earlier product could
            // otherwise finish later and put its image into this row.
            Picasso.get().cancelRequest(picImage);
            picImage.setImageDrawable(null);
        }
        qtyPlusImage.setOnClickListener(v -> {
            // At the maximum, e.g. quantity 5 with a maximum of 5, an error snackbar shows and no
            // callback fires; otherwise quantity + 1 is requested.
            if (product.getQuantity() == product.getMaxQuantity()) {
                SnackbarHelper.showError(context, context.getResources().getString(R.string.details_qty_max));
            } else {
                callback.onQuantityChanged(product.getId(), product.getQuantity() + 1);
            }
        });
        qtyMinusImage.setOnClickListener(v -> {
            // Decrements only above minQuantity, e.g. 2 with a minimum of 1 requests 1; at the
            // minimum the error snackbar shows instead.
            if (product.getQuantity() > product.getMinQuantity()) {
                callback.onQuantityChanged(product.getId(), product.getQuantity() - 1);
            } else {
                SnackbarHelper.showError(context, context.getResources().getString(R.string.details_qty_min));
            }
        });
        // Removal is requested as a quantity change to 0 through the same callback, with no
        // confirmation step.
        deleteImage.setOnClickListener(v -> callback.onQuantityChanged(product.getId(), 0));
        itemView.setOnClickListener(v -> IntentNavigator.getInstance().openDetails(context, product.getProductId()));
    }
}
