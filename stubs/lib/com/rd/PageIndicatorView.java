// Stand-in for com.romandanylyk:pageindicatorview 1.0.x (not served here): PageIndicatorView, a row of dots, one per
// page (setCount), the selected page's dot drawn in the selected colour (setSelected(int)).
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 6 * getResources().getDisplayMetrics().density;
    private final float padding = 8 * getResources().getDisplayMetrics().density;
    private int count;
    private int selectedPosition;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        selectedPosition = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * padding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - (count * radius * 2 + Math.max(0, count - 1) * padding)) / 2f;
        for (int i = 0; i < count; i++) {
            // The two colours are fixed here because no layout attributes are read. The library
            // takes the selected and unselected dot colours from its attributes.
            paint.setColor(i == selectedPosition ? Color.WHITE : 0x33FFFFFF);
            canvas.drawCircle(left + radius + i * (radius * 2 + padding), getHeight() / 2f, radius, paint);
        }
    }
}
