/*
 * Renders a vertical timeline of tracking events. Each row has a status, a date, an optional HTML
 * message and an optional link that opens in a viewer app. Active events take their dot color,
 * line color and icon from the event's own color strings and icon name; inactive events use fixed
 * theme colors and show no icon. setEvents replaces the list and redraws every row.
 */
package com.zenrono.adapters;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.adapters.holders.TrackingViewHolder;
import com.zenrono.model.Address;

import java.util.ArrayList;

public class TrackingAdapter extends RecyclerView.Adapter<TrackingViewHolder> {

    private AppCompatActivity context;
    private ArrayList<Address> trackingEvents;

    public TrackingAdapter(AppCompatActivity context) {
        this.context = context;
        trackingEvents = new ArrayList<>();
    }

    private void openTrackingLink(Address event, View view) {
        // The link is parsed as a URI and opened with ACTION_VIEW; if no installed app handles it,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getLink())));
    }

    @Override
    public void onBindViewHolder(TrackingViewHolder holder,
                                 int position) {
        Address event = trackingEvents.get(holder.getAdapterPosition());
        holder.nameText.setText(event.getStatus());
        holder.dateText.setText(event.getStatusDate());
        holder.linkText.setText(event.getLinkText());
        // A null message clears the text. HTML is parsed in compact mode on API 24 and above, and
        // with the single-argument call below that.
        if (event.getStatusMessage() == null) {
            holder.messageText.setText("");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.messageText.setText(Html.fromHtml(event.getStatusMessage(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.messageText.setText(Html.fromHtml(event.getStatusMessage()));
        }
        // The message is hidden for both a null and an empty message.
        holder.messageText.setVisibility(event.getStatusMessage() != null && !event.getStatusMessage().isEmpty() ? View.VISIBLE : View.GONE);
        // The plain dot is shown only for inactive events.
        holder.checkDotView.setVisibility(event.isActive() ? View.GONE : View.VISIBLE);
        // The last event has no connecting line, so the timeline ends at its dot.
        holder.checkLineView.setVisibility(holder.getAdapterPosition() == trackingEvents.size() - 1 ? View.GONE : View.VISIBLE);
        holder.linkLayout.setVisibility(event.getLink() != null && !event.getLink().isEmpty() ? View.VISIBLE : View.GONE);
        // Both color strings must be in a form Color.parseColor accepts, such as #RRGGBB;
        // otherwise it throws IllegalArgumentException.
        holder.nameText.setTextColor(Color.parseColor(event.getTextColor()));
        holder.checkImage.setColorFilter(Color.parseColor(event.getActiveColor()));
        try {
            if (event.isActive()) {
                ((GradientDrawable) holder.defaultDotBackground).setColor(Color.parseColor(event.getActiveColor()));
                holder.checkLineView.setBackgroundColor(Color.parseColor(event.getActiveColor()));
                holder.checkImage.setVisibility(View.VISIBLE);
                // The icon is looked up by name, so an activeIcon of "box" looks for drawable
                // ic_box. getIdentifier returns 0 when no such drawable exists, and loading id 0
                // throws Resources.NotFoundException.
                holder.checkImage.setImageDrawable(ContextCompat.getDrawable(context, context.getResources().getIdentifier(String.format("ic_%s", event.getActiveIcon()), "drawable", context.getPackageName())));
            } else {
                ((GradientDrawable) holder.defaultDotBackground).setColor(ContextCompat.getColor(context, R.color.orderTrackDotColor));
                holder.checkLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.orderTrackLineColor));
                holder.checkImage.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException exception) {
            // A missing icon only hides the check image; the dot and line colors set before the
            // lookup remain.
            holder.checkImage.setVisibility(View.GONE);

        }

        holder.linkLayout.setOnClickListener((view) -> openTrackingLink(event, view));
    }

    @Override
    public TrackingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackingViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tracking, parent, false));
    }

    public void setEvents(ArrayList<Address> trackingEvents) {
        this.trackingEvents = trackingEvents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trackingEvents.size();
    }

}
