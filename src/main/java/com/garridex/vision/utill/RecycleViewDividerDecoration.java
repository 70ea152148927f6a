/*
 * Reserves a divider-high gap under each row except the last adapter item and paints the divider
 * across the list's padded width. getItemOffsets and onDraw use the same position test, so the
 * line falls in the reserved gap.
 */
package com.garridex.vision.utill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider (a 1 px grey line when the theme has none) below every row but
 * the last of a vertical RecyclerView.
 */
public class RecycleViewDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public RecycleViewDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable themeDivider = a.getDrawable(0);
        a.recycle();
        divider = themeDivider != null ? themeDivider : new ColorDrawable(0xFFDDDDDD);
    }

    private int dividerHeight() {
        // A ColorDrawable reports an intrinsic height of -1, so without the floor of 1 the grey
        // fallback would reserve and draw nothing.
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION marks a row with no adapter position, such as one being removed. With 3
        // items, only positions 0 and 1 get a gap.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The bottom margin and translationY are added so the line stays under its row while
            // item animations move it.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}
