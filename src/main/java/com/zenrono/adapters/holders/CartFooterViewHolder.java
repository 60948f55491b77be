/*
 * Renders the cart's totals footer and its coupon field, and forwards coupon actions to a
 * RangeCallback. bind hides the whole row when there are no line items, formats subtotal,
 * shipping, cash-on-delivery and discount in the payment currency, and switches the coupon area
 * between an applied state and an editable one. Tapping the submit label runs submitCoupon, which
 * validates the field and reports either the typed code or an empty string to remove an applied
 * coupon through onCouponSubmitted.
 */
package com.zenrono.adapters.holders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.callback.RangeCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Product;

public class CartFooterViewHolder extends RecyclerView.ViewHolder {

    private View shippingLayout;
    private View codLayout;
    private View discountLayout;
    private TextView subtotalText;
    private TextView shippingText;
    private TextView codText;
    private TextView discountText;
    private TextView couponSubmitText;
    private EditText couponEdit;
    private ImageView couponCheckImage;
    /**
     * Kept so the next bind can detach the watcher it added before attaching a fresh one; on a
     * first bind it is still null and the removal has nothing to remove.
     */
    private TextWatcher couponWatcher;

    public CartFooterViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        shippingLayout = itemView.findViewById(R.id.row_cart_footer_shipping_layout);
        codLayout = itemView.findViewById(R.id.row_cart_footer_cod_layout);
        discountLayout = itemView.findViewById(R.id.row_cart_footer_discount_layout);
        subtotalText = itemView.findViewById(R.id.row_cart_footer_subtotal_text);
        shippingText = itemView.findViewById(R.id.row_cart_footer_shipping_text);
        codText = itemView.findViewById(R.id.row_cart_footer_cod_text);
        discountText = itemView.findViewById(R.id.row_cart_footer_discount_text);
        couponSubmitText = itemView.findViewById(R.id.row_cart_footer_coupon_submit_text);
        couponEdit = itemView.findViewById(R.id.row_cart_footer_coupon_edit);
        couponCheckImage = itemView.findViewById(R.id.row_cart_footer_coupon_check_image);
    }

    /**
     * An empty field shows the coupon warning on the field and sends nothing to the callback; the
     * view argument is not used.
     */
    private void submitCoupon(AppCompatActivity activity, RangeCallback couponCallback, View view) {
        if (couponEdit.getText().toString().isEmpty()) {
            AppUtils.showFieldError(activity, couponEdit, R.string.checkout_coupon_warning);
        } else {
            AppUtils.hideKeyboard(activity);
            // An applied coupon disables the field; submitting then sends an empty code to remove it
            couponCallback.onCouponSubmitted(couponEdit.isEnabled() ? couponEdit.getText().toString().trim() : "");
        }
    }

    public void bind(final AppCompatActivity activity, RangeCallback couponCallback, Product product) {
        // With null or empty line items the footer is GONE, though its texts are still filled
        // below.
        itemView.setVisibility(product.getLineItems() != null && product.getLineItems().size() > 0 ? View.VISIBLE : View.GONE);
        // Always hidden here, even though the COD amount is still formatted into codText below.
        codLayout.setVisibility(View.GONE);
        // Shown only for a nonzero discount; a discount of 0 hides the row.
        discountLayout.setVisibility(product.getDiscount() == 0 ? View.GONE : View.VISIBLE);
        subtotalText.setText(AppUtils.formatCurrency(activity, product.getPaymentCurrencyIso(), product.getItemSubtotal()));
        shippingText.setText(AppUtils.formatCurrency(activity, product.getPaymentCurrencyIso(), product.getTotalShipping()));
        codText.setText(AppUtils.formatCurrency(activity, product.getPaymentCurrencyIso(), product.getTotalCod()));
        discountText.setText(AppUtils.formatCurrency(activity, product.getPaymentCurrencyIso(), product.getDiscount()));
        // Holders are recycled, so the previous watcher is removed first; without this each rebind
        // would stack another listener on the same field.
        couponEdit.removeTextChangedListener(couponWatcher);
        couponEdit.addTextChangedListener(couponWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Dims the submit label to half opacity while the field is empty and restores full
                // opacity once it holds text.
                couponSubmitText.setAlpha(couponEdit.getText().toString().isEmpty() ? 0.5f : 1.0f);
            }
        });
        couponSubmitText.setOnClickListener(view -> submitCoupon(activity, couponCallback, view));
        // A non-empty coupon code means one is applied: the field shows it locked, the label
        // switches to the delete text and the check mark appears; a null or empty code resets to
        // an empty, editable field.
        if (product.getCouponCode() != null && !product.getCouponCode().isEmpty()) {
            // Set after the watcher is attached, so afterTextChanged runs and the label's opacity
            // matches the new text.
            couponEdit.setText(product.getCouponCode());
            couponEdit.setEnabled(false);
            couponSubmitText.setText(R.string.checkout_coupon_submit_delete);
            couponCheckImage.setVisibility(View.VISIBLE);
        } else {
            couponEdit.setText("");
            couponEdit.setEnabled(true);
            couponSubmitText.setText(R.string.checkout_coupon_submit);
            couponCheckImage.setVisibility(View.GONE);
        }
    }
}
