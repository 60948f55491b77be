// Stand-in for com.github.myinnos:AlphabetIndex-Fast-Scroll-RecyclerView 1.0.x (not served here):
// IndexFastScrollRecyclerView, a RecyclerView drawing an index bar of its adapter's SectionIndexer sections on its right
// edge; touching the bar shows the section's letter and scrolls to the section's first item.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {

    private final float density = getResources().getDisplayMetrics().density;
    private final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint previewTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float indexbarWidth = 20 * density;
    private float indexbarMargin = 5 * density;
    private float previewPadding = 5 * density;
    private float indexBarTransparentValue = 0.6f;
    private boolean indexBarVisible = true;
    private boolean indexBarStrokeVisible = true;
    private int currentSection = -1;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * The attrs are passed on to RecyclerView but never read for the index bar. The bar, text and
     * preview settings come only from these defaults and the setters. The library also reads them
     * from its own XML attributes.
     */
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2);
        indexPaint.setColor(Color.WHITE);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexPaint.setTextSize(12 * scaledDensity);
        previewPaint.setColor(Color.BLACK);
        previewPaint.setAlpha(96);
        previewTextPaint.setColor(Color.WHITE);
        previewTextPaint.setTextAlign(Paint.Align.CENTER);
        previewTextPaint.setTextSize(50 * scaledDensity);
    }

    public void setTypeface(Typeface typeface) {
        indexPaint.setTypeface(typeface);
        previewTextPaint.setTypeface(typeface);
        invalidate();
    }

    public void setIndexBarTransparentValue(float indexBarTransparentValue) {
        this.indexBarTransparentValue = indexBarTransparentValue;
        invalidate();
    }

    public void setIndexBarStrokeVisibility(boolean shown) {
        indexBarStrokeVisible = shown;
        invalidate();
    }

    public void setPreviewPadding(int previewPadding) {
        this.previewPadding = previewPadding * density;
    }

    public void setIndexBarStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setIndexBarTextColor(int color) {
        indexPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setIndexTextSize(int textSize) {
        indexPaint.setTextSize(textSize * scaledDensity);
        invalidate();
    }

    public void setIndexbarMargin(float indexbarMargin) {
        this.indexbarMargin = indexbarMargin;
        invalidate();
    }

    public void setIndexBarVisibility(boolean shown) {
        indexBarVisible = shown;
        invalidate();
    }

    private Object[] getSections() {
        return getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : new Object[0];
    }

    private RectF getIndexbarRect() {
        return new RectF(getWidth() - indexbarMargin - indexbarWidth, indexbarMargin, getWidth() - indexbarMargin, getHeight() - indexbarMargin);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = getSections();
        if (!indexBarVisible || sections.length == 0)
            return;
        RectF bar = getIndexbarRect();
        barPaint.setAlpha((int) (255 * indexBarTransparentValue));
        canvas.drawRoundRect(bar, 5 * density, 5 * density, barPaint);
        if (indexBarStrokeVisible)
            canvas.drawRoundRect(bar, 5 * density, 5 * density, strokePaint);
        float sectionHeight = bar.height() / sections.length;
        float textOffset = -(indexPaint.ascent() + indexPaint.descent()) / 2f;
        for (int i = 0; i < sections.length; i++)
            canvas.drawText(sections[i].toString(), bar.centerX(), bar.top + sectionHeight * (i + 0.5f) + textOffset, indexPaint);
        if (currentSection >= 0) {
            float size = previewPadding * 2 + previewTextPaint.descent() - previewTextPaint.ascent();
            RectF preview = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
            canvas.drawRoundRect(preview, 5 * density, 5 * density, previewPaint);
            canvas.drawText(sections[currentSection].toString(), preview.centerX(), preview.top + previewPadding - previewTextPaint.ascent(), previewTextPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (indexBarVisible && getIndexbarRect().contains(event.getX(), event.getY()))
            return true;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = getSections();
        if (indexBarVisible && sections.length > 0 && (currentSection >= 0
                || event.getAction() == MotionEvent.ACTION_DOWN && getIndexbarRect().contains(event.getX(), event.getY()))) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                currentSection = -1;
            } else {
                RectF bar = getIndexbarRect();
                currentSection = Math.max(0, Math.min(sections.length - 1, (int) ((event.getY() - bar.top) / (bar.height() / sections.length))));
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(((SectionIndexer) getAdapter()).getPositionForSection(currentSection), 0);
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
