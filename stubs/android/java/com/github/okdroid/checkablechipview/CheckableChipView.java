// Stand-in for okdroid's CheckableChipView (com.github.okdroid:checkablechipview, not served here):
// written for this project under the library's package and class name. Unlike the library, the
// checked state changes at once on a click (no animation), which is what the app's click handlers read.
package com.github.okdroid.checkablechipview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A rounded text chip that can be checked. A click toggles it before the click listener runs;
 * checked chips are drawn filled in a teal colour with white text, unchecked ones light grey with
 * dark text.
 */
public class CheckableChipView extends AppCompatTextView implements Checkable {

    private static final int CHECKED_COLOR = 0xFF00897B;
    private static final int UNCHECKED_COLOR = 0xFFE0E0E0;

    private final GradientDrawable background = new GradientDrawable();
    private boolean checked;

    public CheckableChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(16 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setPadding(Math.round(12 * density), Math.round(6 * density), Math.round(12 * density), Math.round(6 * density));
        setClickable(true);
        refreshChip();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshChip();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    private void refreshChip() {
        background.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        setTextColor(checked ? Color.WHITE : 0xDE000000);
        invalidate();
    }
}
