/*
 * Lists the payment methods of an order as selectable rows and, for a selected credit card method,
 * shows inline inputs for card number, CVV and expiry. Tapping an unselected row makes it the only
 * selected method and resets every listing's shipping choice to the first one. It then redraws all
 * rows and reports the listing to the ValueCallback. Every edit of the card fields or spinners
 * sends the hosting activity, which must implement ActionCallback, these values: the number
 * without spaces, month, year, CVV, the current shipping handle and the guarantee flag. The
 * shipping handle and guarantee flag can be changed later through their setters and are read again
 * at each change.
 */
package com.zenrono.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.PaymentViewHolder;
import com.zenrono.callback.ActionCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.fragments.CvvDialog;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Listing;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentViewHolder> {

    private ArrayList<Listing> items;
    private AppCompatActivity activity;
    private ValueCallback listener;
    private ActionCallback presenter;
    /**
     * Guarantee flag forwarded with each card detail change; setGuarantee changes what later
     * changes send.
     */
    private boolean guarantee;
    /**
     * The constructor does not set this, so it is null in forwarded card details until
     * setShippingHandle is called.
     */
    private String shippingHandle;


    /*
    Payment adapter initializer and callbacks references.
     */
    public PaymentAdapter(AppCompatActivity activity, ValueCallback listener, ArrayList<Listing> items, boolean guarantee) {
        this.activity = activity;
        // The activity is cast here, so an activity that does not implement ActionCallback makes
        // construction throw ClassCastException.
        this.presenter = (ActionCallback) activity;
        this.listener = listener;
        this.items = items;
        this.guarantee = guarantee;
    }


    /*
    Create years to be displayed on the card details spinner.
     */
    private String[] createYearOptions() {
        // Offers 21 expiry years: index 0 is the current year and index 20 is twenty years later.
        String[] years = new String[21];
        for (int i = 0; i < 21; i++) {
            years[i] = String.format(Locale.ENGLISH, "%d", Calendar.getInstance().get(Calendar.YEAR) + i);
        }
        return years;
    }


    /*
    Returns a created generic spinner adapter with given items.
     */
    private ArrayAdapter<String> createSpinnerAdapter(String[] items) {
        // view_spinner draws the closed spinner and row_spinner draws each dropdown entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.view_spinner, items);
        adapter.setDropDownViewResource(R.layout.row_spinner);
        return adapter;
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
    public void onBindViewHolder(PaymentViewHolder holder, int position) {

        // Get proper listing
        Listing listing = items.get(holder.getAdapterPosition());

        // Set title and subtitle
        holder.nameText.setText(listing.getName());
        // Tags are stripped by removing everything from a '<' to the next '>', e.g. '<b>Pay</b>
        // later' becomes 'Pay later'.
        holder.notesText.setText(listing.getNotices() == null ? "" : listing.getNotices().replaceAll("\\<[^>]*>", ""));

        // Set color based on whether item is selected
        holder.nameText.setTextColor(ContextCompat.getColor(activity, listing.isSelected() ? R.color.mainColor : R.color.black));

        // Set proper radio button icon
        holder.selectionImage.setImageResource(listing.isSelected() ? R.drawable.ic_circle_selected : R.drawable.ic_circle);

        // Update divider visibility
        holder.dividerView.setVisibility(holder.getAdapterPosition() == (items.size() - 1) ? View.GONE : View.VISIBLE);

        // Update subtitles and available views.
        holder.notesText.setVisibility((listing.isSelected() && listing.getNotices() != null && !listing.getNotices().isEmpty()) ? View.VISIBLE : View.GONE);
        // The 'creditCard' code shows its three brand icons on the row whether or not it is
        // selected, while the card inputs below appear only when it is selected.
        holder.codImage.setVisibility(listing.getCode().contentEquals("cod") ? View.VISIBLE : View.GONE);
        holder.mastercardImage.setVisibility(listing.getCode().contentEquals("creditCard") ? View.VISIBLE : View.GONE);
        holder.amexImage.setVisibility(listing.getCode().contentEquals("creditCard") ? View.VISIBLE : View.GONE);
        holder.visaImage.setVisibility(listing.getCode().contentEquals("creditCard") ? View.VISIBLE : View.GONE);
        holder.ccNumberEdit.setVisibility((listing.isSelected() && listing.getCode().contentEquals("creditCard")) ? View.VISIBLE : View.GONE);
        holder.ccInfoLayout.setVisibility((listing.isSelected() && listing.getCode().contentEquals("creditCard")) ? View.VISIBLE : View.GONE);
        // Only the selected card row gets watchers, spinner adapters and listeners; other rows
        // skip this setup.
        if (listing.isSelected() && listing.getCode().contentEquals("creditCard")) {

            // Credit card selected, assign formatters and adapters.
            holder.ccNumberEdit.removeTextChangedListener(holder.numberWatcher);
            // Watchers from an earlier bind of this recycled holder are removed first; otherwise
            // each rebind would stack another watcher, and one keystroke would format and report
            // several times.
            holder.ccCvvEdit.removeTextChangedListener(holder.cvvWatcher);
            // The new watchers are stored back in the holder so the next bind can remove them.
            holder.ccNumberEdit.addTextChangedListener(holder.numberWatcher = createCardFormatter(holder, listing, true));
            holder.ccCvvEdit.addTextChangedListener(holder.cvvWatcher = createCardFormatter(holder, listing, false));
            holder.monthSpinner.setAdapter(createSpinnerAdapter(activity.getResources().getStringArray(R.array.months)));
            holder.yearSpinner.setAdapter(createSpinnerAdapter(createYearOptions()));
            holder.monthSpinner.setOnItemSelectedListener(createSpinnerListener(holder, listing));
            holder.yearSpinner.setOnItemSelectedListener(createSpinnerListener(holder, listing));
        }

        // Set on click listeners
        holder.mainLayout.setOnClickListener(v -> onPaymentMethodSelected(listing, holder, v));
        holder.cvvInfoImage.setOnClickListener(this::onHelpClicked);

    }


    /*
    createSpinnerListener is created to be used with month and year spinners. The listener returns the selected items
    instantly and assigns it to the presenter.
     */
    private AdapterView.OnItemSelectedListener createSpinnerListener(PaymentViewHolder holder, Listing featured) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sends the full set of card fields, not just the changed spinner, with spaces
                // removed from the card number, e.g. '4111 1111' becomes '41111111'.
                presenter.onCardDetailsChanged(
                        featured,
                        holder.ccNumberEdit.getText().toString().replace(" ", ""),
                        holder.monthSpinner.getSelectedItem().toString(),
                        holder.yearSpinner.getSelectedItem().toString(),
                        holder.ccCvvEdit.getText().toString(),
                        shippingHandle,
                        guarantee);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }


    /*
    The card number input is formatted to the card mask while typing. Every change of a card field is passed
    to the presenter.
     */
    private TextWatcher createCardFormatter(@NonNull PaymentViewHolder holder, Listing featured, boolean isCardInput) {
        return new TextWatcher() {
            // A '#' position accepts any character, and every other position must hold the mask's
            // space, giving groups of four and at most 19 characters.
            String mask = "#### #### #### ####";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isCardInput) {
                    // Credit card field was changed, format text.
                    try {
                        StringBuilder builder = new StringBuilder(s);
                        int position = 0;
                        // Reformats only when characters were added and the text does not already
                        // fit the mask, so deletions are left as they are.
                        if (count > 0 && !matchesMask(builder.toString())) {
                            // Walks the text and inserts the mask's space wherever a non-'#'
                            // position holds something else, e.g. '12345' becomes '1234 5' because
                            // position 4 expects a space but holds '5'.
                            while (position < builder.length()) {
                                char mchar = mask.charAt(position);
                                if (mchar != '#' && mchar != builder.charAt(position)) {
                                    builder.insert(position, mchar);
                                }
                                position++;
                            }
                            // setText fires onTextChanged again, but the text now fits the mask,
                            // so the nested call does not reformat and the recursion stops; the
                            // cursor is then moved to the end because the whole text was replaced.
                            holder.ccNumberEdit.setText(builder);
                            holder.ccNumberEdit.setSelection(holder.ccNumberEdit.getText().length());
                        }
                    } catch (StringIndexOutOfBoundsException ignored) {
                    }
                }
            }

            // Text longer than the 19-character mask makes mask.charAt throw
            // StringIndexOutOfBoundsException, which onTextChanged catches, leaving that text
            // unformatted.
            private boolean matchesMask(String str) {
                for (int i = 0; i < str.length(); i++) {
                    char mchar = mask.charAt(i);
                    if (mchar == '#') {
                        continue;
                    }
                    if (mchar != str.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to either field, including the change made by
                // reformatting, so the activity always receives the latest number, expiry and CVV.
                presenter.onCardDetailsChanged(
                        featured,
                        holder.ccNumberEdit.getText().toString().replace(" ", ""),
                        holder.monthSpinner.getSelectedItem().toString(),
                        holder.yearSpinner.getSelectedItem().toString(),
                        holder.ccCvvEdit.getText().toString(),
                        shippingHandle,
                        guarantee);
            }
        };
    }


    /*
    viewHolder creator method. Inflates a layout and creates a viewholder with it.
     */
    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment, parent, false));
    }


    /*
    Click methods.
     */

    private void onPaymentMethodSelected(Listing listing, PaymentViewHolder holder, View view) {

        // Tapping the row that is already selected only hides the keyboard.
        if (!listing.isSelected()) {

            // Clear inputs and set new selected payment method.
            holder.ccNumberEdit.setText("");
            // The tapped row's card inputs are cleared before switching, so a number typed for one
            // method does not carry over to another.
            holder.ccCvvEdit.setText("");
            // Marks only the tapped position as selected and redraws each row, so the previously
            // selected row collapses its notes and card inputs.
            for(int i = 0; i < items.size(); i++){
                items.get(i).setSelected(i == holder.getAdapterPosition());
                notifyItemChanged(i);
                // Each listing's shipping methods are reset so that only the first one is
                // selected; listings whose shipping list is null are skipped.
                for(int e = 0; items.get(i).getAvailableShippingMethods() != null && e < items.get(i).getAvailableShippingMethods().size(); e++){
                    items.get(i).getAvailableShippingMethods().get(e).setSelected(e == 0);
                }
            }

            listener.onValue(listing);
        }
        AppUtils.hideKeyboard(activity);

    }

    private void onHelpClicked(View view) {
        new CvvDialog().show(activity.getSupportFragmentManager(), "");
    }
    public void setGuarantee(boolean guarantee){
        this.guarantee = guarantee;
    }

    /**
     * Rows that are already bound read this field when their listeners fire, so no redraw is
     * needed for the new value to be sent.
     */
    public void setShippingHandle(String shippingHandle) {
        this.shippingHandle = shippingHandle;
    }
}
