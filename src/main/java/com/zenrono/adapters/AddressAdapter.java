/*
 * Lists saved addresses in one of two modes, chosen at construction. Inside AddressesActivity a
 * tap opens the address details screen. In any other host the activity is treated as a
 * ValueCallback: a tap makes that row the only selected one and sends the address to both the host
 * and the listener passed in. Rows show an arrow in the first mode and a selection circle in the
 * second.
 */
package com.zenrono.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.activities.AddressesActivity;
import com.zenrono.activities.DetailsAddressActivity;
import com.zenrono.adapters.holders.AddressViewHolder;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.Session;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {

    private ArrayList<Session> addresses;
    private AppCompatActivity context;
    private ValueCallback selectionListener;
    private ValueCallback listener;

    public AddressAdapter(ArrayList<Session> addresses, AppCompatActivity context, ValueCallback listener) {
        this.addresses = addresses;
        this.context = context;
        // Any host other than AddressesActivity must implement ValueCallback, or this cast throws
        // ClassCastException.
        this.selectionListener = context instanceof AddressesActivity ? null : (ValueCallback) context;
        this.listener = listener;
    }

    private void onAddressClicked(Session address, AddressViewHolder holder, View view) {
        if (selectionListener == null) {
            Intent intent = new Intent(context, DetailsAddressActivity.class);
            intent.putExtra("model", address);
            context.startActivity(intent);
        } else {
            // Every row is notified so the previous choice loses its filled circle; the tapped row
            // is found by its live adapter position.
            for (int index = 0; index < addresses.size(); index++) {
                addresses.get(index).setSelected(index == holder.getAdapterPosition());
                notifyItemChanged(index);
            }
            selectionListener.onValue(address);
            listener.onValue(address);
        }
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder,
                                 int position) {
        Session address = addresses.get(holder.getAdapterPosition());
        holder.nameText.setText(String.format("%s %s", address.getFirstName(), address.getLastName()));
        holder.phoneText.setText(address.getPhone());
        holder.cityText.setText(String.format("%s - %s", address.getCity(), address.getCountryText()));
        // Arrow and circle are mutually exclusive: a null selectionListener shows only the arrow,
        // otherwise only the circle.
        holder.arrowImage.setVisibility(selectionListener == null ? View.VISIBLE : View.GONE);
        holder.circleImage.setVisibility(selectionListener == null ? View.GONE : View.VISIBLE);
        holder.circleImage.setImageDrawable(ContextCompat.getDrawable(context,
                address.isSelected() ? R.drawable.ic_circle_selected : R.drawable.ic_circle));
        holder.itemView.setOnClickListener((view) -> onAddressClicked(address, holder, view));
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address, parent, false));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

}
