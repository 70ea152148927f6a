/*
 * Draws one dot per adapter page of an attached ViewPager, plus a filled dot that slides between
 * dots as the pager scrolls. setViewPager registers this view as the pager's listener and reads
 * the starting page. onPageScrolled and onPageSelected then update currentPage and pageOffset and
 * redraw. onMeasure and onDraw both space dot centres four radii apart. With no pager or adapter
 * the count is zero and nothing is drawn.
 */
package com.garridex.vision.utill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager. Every dot is drawn in the page colour with a stroke;
 * the dot of the current page is filled with the fill colour and follows the pager while it scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, started at 3 dp: on a density-2 screen that is 6 px, so dot centres
     * are 24 px apart.
     */
    private float radius;
    private ViewPager viewPager;
    /**
     * Page at the left of the scroll position; pageOffset is the fraction from 0 to 1 towards the
     * next page.
     */
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    /**
     * Stroke width is part of the measured size, so a layout pass is requested as well as a
     * redraw.
     */
    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // If the old pager kept this listener, it would keep moving the dot. The new pager must
        // not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Height of one dot with its stroke. For the width below, radius 6, stroke 0 and three
        // pages give 2 * 24 + 12 = 60 px plus padding.
        float size = 2 * radius + strokePaint.getStrokeWidth();
        // Dots are one diameter apart, i.e. each dot takes 4 radii of width except the last.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + (count > 0 ? (count - 1) * 4 * radius + size : 0));
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + size);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = 4 * radius;
        float rowWidth = (count - 1) * spacing;
        // Centre of the first dot, placed so the row is centred: a 100 px view with radius 6 and
        // three pages has rowWidth 48 and centres at 26, 50 and 74.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With a stroke, the outlined circles shrink by half its width so the stroke's outer edge
        // sits at radius, level with the filled dot.
        float pageRadius = strokePaint.getStrokeWidth() > 0 ? radius - strokePaint.getStrokeWidth() / 2f : radius;
        for (int i = 0; i < count; i++) {
            float cx = left + i * spacing;
            canvas.drawCircle(cx, cy, pageRadius, pagePaint);
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, pageRadius, strokePaint);
            }
        }
        // Drawn last, so it covers the outlines; at page 1 with offset 0.5 its centre is left +
        // 1.5 * spacing, halfway between the second and third dots.
        canvas.drawCircle(left + (currentPage + pageOffset) * spacing, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // A settled selection clears any leftover offset, so the dot snaps onto the selected page.
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
