// Stand-in for com.aurelhubert:ahbottomnavigation 2.x (not served here): AHBottomNavigation, a bottom bar that shows
// its items (icon and title), marks the current one (selected icon, accent colour), reports taps to its
// OnTabSelectedListener and shows a text badge per item (setNotification).
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState {
        SHOW_WHEN_ACTIVE, SHOW_WHEN_ACTIVE_FORCE, ALWAYS_SHOW, ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final ArrayList<AHBottomNavigationItem> items = new ArrayList<>();
    private final ArrayList<ImageView> icons = new ArrayList<>();
    private final ArrayList<TextView> titles = new ArrayList<>();
    private final ArrayList<TextView> badges = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private int currentItem = 0;
    private int accentColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;

    public AHBottomNavigation(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        int position = items.size();
        items.add(item);
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        TextView title = new TextView(getContext());
        TextView badge = new TextView(getContext());
        title.setText(item.title);
        badge.setVisibility(GONE);
        itemView.addView(badge);
        itemView.addView(icon);
        itemView.addView(title);
        itemView.setOnClickListener(v -> updateItems(position, true));
        addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        icons.add(icon);
        titles.add(title);
        badges.add(badge);
        updateViews();
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        updateViews();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        updateViews();
    }

    public void setDefaultBackgroundColor(int defaultBackgroundColor) {
        setBackgroundColor(defaultBackgroundColor);
    }

    /**
     * Only the titles already added get this typeface, and items added later keep the default. The
     * library keeps the typeface and uses it for every item it builds.
     */
    public void setTitleTypeface(Typeface typeface) {
        for (TextView title : titles)
            title.setTypeface(typeface);
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        updateViews();
    }

    /**
     * This does nothing here. In the library it lets the bar hide and show as content scrolls
     * inside a CoordinatorLayout.
     */
    public void setBehaviorTranslationEnabled(boolean behaviorTranslationEnabled) {
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setCurrentItem(int position, boolean useCallback) {
        if (position >= items.size())
            return;
        updateItems(position, useCallback);
    }

    public void setNotification(String title, int itemPosition) {
        badges.get(itemPosition).setText(title);
        badges.get(itemPosition).setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    private void updateItems(int position, boolean useCallback) {
        if (useCallback && tabSelectedListener != null
                && !tabSelectedListener.onTabSelected(position, position == currentItem))
            return;
        currentItem = position;
        updateViews();
    }

    private void updateViews() {
        for (int i = 0; i < items.size(); i++) {
            boolean selected = i == currentItem;
            AHBottomNavigationItem item = items.get(i);
            icons.get(i).setImageDrawable(ContextCompat.getDrawable(getContext(), selected ? item.selectedDrawableRes : item.drawableRes));
            titles.get(i).setTextColor(selected ? accentColor : inactiveColor);
            titles.get(i).setVisibility(titleState == TitleState.ALWAYS_SHOW || selected && titleState != TitleState.ALWAYS_HIDE ? VISIBLE : GONE);
        }
    }
}
