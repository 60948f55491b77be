/*
 * Caches every view of a payment method row: the selection marker, name and notes, the card and
 * cash-on-delivery logos, and the card entry area with number and CVV fields and month and year
 * spinners. bindViews resolves all fifteen views once from itemView when the holder is created,
 * and the two TextWatcher fields are left for the caller to manage.
 */
package com.zenrono.adapters.holders;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;

public class PaymentViewHolder extends RecyclerView.ViewHolder {

    public View mainLayout;
    public View ccInfoLayout;
    public View dividerView;
    public TextView nameText;
    public TextView notesText;
    public EditText ccNumberEdit;
    public EditText ccCvvEdit;
    public ImageView selectionImage;
    public ImageView codImage;
    public ImageView mastercardImage;
    public ImageView amexImage;
    public ImageView visaImage;
    public ImageView cvvInfoImage;
    public Spinner monthSpinner;
    public Spinner yearSpinner;
    /**
     * Both start null because this class never assigns them; storing a watcher here is what lets a
     * later bind of this recycled holder detach it from its field before adding another, as the
     * cart footer does with its coupon watcher.
     */
    public TextWatcher numberWatcher;
    public TextWatcher cvvWatcher;

    public PaymentViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        mainLayout = itemView.findViewById(R.id.row_payment_main_layout);
        ccInfoLayout = itemView.findViewById(R.id.row_payment_cc_info_layout);
        dividerView = itemView.findViewById(R.id.row_payment_divider_view);
        nameText = itemView.findViewById(R.id.row_payment_name_text);
        notesText = itemView.findViewById(R.id.row_payment_notes_text);
        ccNumberEdit = itemView.findViewById(R.id.row_payment_cc_number_edit);
        ccCvvEdit = itemView.findViewById(R.id.row_payment_cc_cvv_edit);
        selectionImage = itemView.findViewById(R.id.row_payment_selection_image);
        codImage = itemView.findViewById(R.id.row_payment_cod_image);
        mastercardImage = itemView.findViewById(R.id.row_payment_logo_mastercard_image);
        amexImage = itemView.findViewById(R.id.row_payment_logo_amex_image);
        visaImage = itemView.findViewById(R.id.row_payment_logo_visa_image);
        cvvInfoImage = itemView.findViewById(R.id.row_payment_cc_cvv_info_image);
        monthSpinner = itemView.findViewById(R.id.row_payment_month_spinner);
        yearSpinner = itemView.findViewById(R.id.row_payment_year_spinner);
    }
}
