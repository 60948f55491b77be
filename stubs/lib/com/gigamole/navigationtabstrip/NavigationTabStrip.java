// Stand-in for com.github.devlight:navigationtabstrip 1.0.4 (not served here): NavigationTabStrip, a row of titled tabs
// with a strip under the selected one; a tap selects a tab and calls the OnTabStripSelectedIndexListener. Titles come
// from setTitles or, as in the library, from the layout attribute app:nts_titles (a string-array), and the selected
// title's colour from setActiveColor or app:nts_active_color (the attrs must be declared by the app's resources, a
// stand-in ships none).
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationTabStrip extends View {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> titles = new ArrayList<>();
    private OnTabStripSelectedIndexListener onTabStripSelectedIndexListener;
    private int index = -1;
    private int activeColor = Color.WHITE;
    private int inactiveColor = Color.GRAY;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        stripPaint.setColor(Color.RED);
        TypedArray titlesArray = obtainAttribute(context, attrs, "nts_titles");
        if (titlesArray != null) {
            int titlesRes = titlesArray.getResourceId(0, 0);
            titlesArray.recycle();
            if (titlesRes != 0)
                setTitles(getResources().getStringArray(titlesRes));
        }
        TypedArray activeColorArray = obtainAttribute(context, attrs, "nts_active_color");
        if (activeColorArray != null) {
            activeColor = activeColorArray.getColor(0, activeColor);
            activeColorArray.recycle();
        }
    }

    private TypedArray obtainAttribute(Context context, AttributeSet attrs, String name) {
        int attr = getResources().getIdentifier(name, "attr", context.getPackageName());
        return attrs == null || attr == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{attr});
    }

    public void setTitles(String... titles) {
        this.titles = new ArrayList<>(Arrays.asList(titles));
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        titlePaint.setTypeface(typeface);
        invalidate();
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        invalidate();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    public void setStripColor(int stripColor) {
        stripPaint.setColor(stripColor);
        invalidate();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener onTabStripSelectedIndexListener) {
        this.onTabStripSelectedIndexListener = onTabStripSelectedIndexListener;
    }

    /**
     * isForce is ignored and nothing is animated. The strip jumps at once, and onStartTabSelected
     * and onEndTabSelected are called one right after the other. The library moves the strip with
     * an animation and calls onEndTabSelected when that animation ends.
     */
    public void setTabIndex(int tabIndex, boolean isForce) {
        if (titles.isEmpty() || tabIndex == index)
            return;
        index = Math.max(0, Math.min(tabIndex, titles.size() - 1));
        invalidate();
        if (onTabStripSelectedIndexListener != null) {
            onTabStripSelectedIndexListener.onStartTabSelected(titles.get(index), index);
            onTabStripSelectedIndexListener.onEndTabSelected(titles.get(index), index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !titles.isEmpty() && getWidth() > 0)
            setTabIndex((int) (event.getX() / ((float) getWidth() / titles.size())), false);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty())
            return;
        float tabWidth = (float) getWidth() / titles.size();
        float baseline = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        for (int i = 0; i < titles.size(); i++) {
            titlePaint.setColor(i == index ? activeColor : inactiveColor);
            canvas.drawText(titles.get(i), tabWidth * i + tabWidth / 2f, baseline, titlePaint);
        }
        if (index >= 0)
            canvas.drawRect(tabWidth * index, getHeight() - getHeight() / 16f, tabWidth * (index + 1), getHeight(), stripPaint);
    }
}
