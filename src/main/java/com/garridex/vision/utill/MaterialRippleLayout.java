/*
 * Draws touch feedback above its children. On each ACTION_DOWN it records the touch point and
 * animates a circle from zero to the distance of the farthest corner. While pressed with hover on,
 * it also tints the whole area at half the ripple alpha. dispatchTouchEvent sets the pressed flag
 * and starts the animator, the animator's listener updates rippleRadius, and dispatchDraw paints
 * both layers after the children. RippleBuilder updates an enclosing layout, puts a new one in the
 * view's place, or for a parentless view sets a platform ripple foreground.
 */
package com.garridex.vision.utill;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows touch feedback over its content: a circle in the ripple colour grows
 * from the touch point, and with hover on the whole area is tinted while it is pressed.
 * MaterialRippleLayout.on(view)...create() wraps an existing view in one.
 */
public class MaterialRippleLayout extends FrameLayout {

    /**
     * Time in milliseconds for the circle to grow to full size.
     */
    private static final int RIPPLE_DURATION = 350;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleColor = Color.BLACK;
    /**
     * Fraction from 0 to 1; the hover tint uses half of it.
     */
    private float rippleAlpha = 0.2f;
    private boolean rippleHover = true;
    /**
     * Touch point in this view's coordinates and the circle's current radius, both written on
     * touch and animation frames and read in dispatchDraw.
     */
    private float touchX, touchY, rippleRadius;
    private boolean pressed;
    /**
     * Only one ripple runs at a time; a new press cancels the previous animator.
     */
    private ValueAnimator animator;

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RippleBuilder on(View view) {
        return new RippleBuilder(view);
    }

    public void setRipple(int color, float alpha, boolean hover) {
        rippleColor = color;
        rippleAlpha = alpha;
        rippleHover = hover;
        invalidate();
    }

    /**
     * Clamps alpha to 0..1 and replaces the colour's own alpha byte: black at 0.2 gives round(51)
     * = 0x33, so 0x33000000, and the hover tint at 0.1 rounds 25.5 to 26, giving 0x1A000000.
     */
    private static int withAlpha(int color, float alpha) {
        return (Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before the children see the event, so the ripple starts even when a child
        // consumes the touch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            pressed = true;
            startRipple();
        }
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        // When nothing takes the touch no further events come, so the press ends here too.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || (action == MotionEvent.ACTION_DOWN && !handled)) {
            pressed = false;
            // A running animation keeps growing after release, and its listener clears the radius
            // on the last frame; a ripple that already finished while pressed is cleared here.
            if (animator == null || !animator.isRunning()) {
                rippleRadius = 0;
            }
            invalidate();
        }
        return handled;
    }

    private void startRipple() {
        if (animator != null) {
            // Cancelling sends no further updates, so only the new animator's listener writes
            // rippleRadius.
            animator.cancel();
        }
        float maxX = Math.max(touchX, getWidth() - touchX);
        float maxY = Math.max(touchY, getHeight() - touchY);
        // Distance to the farthest corner, so the circle covers the whole view: a 200 x 100 view
        // touched at (50, 20) gives sqrt(150² + 80²) = 170.
        animator = ValueAnimator.ofFloat(0f, (float) Math.sqrt(maxX * maxX + maxY * maxY));
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After the finger is lifted the finished ripple is cleared.
                rippleRadius = pressed || animation.getAnimatedFraction() < 1f ? (Float) animation.getAnimatedValue() : 0;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int save = canvas.save();
        // The circle reaches past the edges on the sides near the touch, so drawing is clipped to
        // this view's bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The tint is painted before the circle, so the circle shows on top of it.
        if (pressed && rippleHover) {
            paint.setColor(withAlpha(rippleColor, rippleAlpha / 2f));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        if (rippleRadius > 0) {
            paint.setColor(withAlpha(rippleColor, rippleAlpha));
            canvas.drawCircle(touchX, touchY, rippleRadius, paint);
        }
        canvas.restoreToCount(save);
    }

    public static class RippleBuilder {

        private final View child;
        /**
         * Defaults match the layout's own fields, so an unset option keeps the same look.
         */
        private int color = Color.BLACK;
        private float alpha = 0.2f;
        private boolean hover = true;

        public RippleBuilder(View child) {
            this.child = child;
        }

        public RippleBuilder rippleColor(int color) {
            this.color = color;
            return this;
        }

        public RippleBuilder rippleAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public RippleBuilder rippleHover(boolean hover) {
            this.hover = hover;
            return this;
        }

        /**
         * Puts the view inside a MaterialRippleLayout at its place in its parent, or updates the
         * layout it is already in. A view without a parent (a list row being bound) must not get
         * one: it gets the platform ripple as its foreground where available, and null is returned.
         */
        public MaterialRippleLayout create() {
            ViewParent parent = child.getParent();
            if (parent instanceof MaterialRippleLayout) {
                ((MaterialRippleLayout) parent).setRipple(color, alpha, hover);
                return (MaterialRippleLayout) parent;
            }
            // This branch also covers a view with no parent at all.
            if (!(parent instanceof ViewGroup)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The white ColorDrawable is the mask, which keeps the ripple inside the
                    // view's bounds. Below API 23 View has no setForeground, so nothing is set.
                    child.setForeground(new RippleDrawable(ColorStateList.valueOf(withAlpha(color, alpha)), null, new ColorDrawable(Color.WHITE)));
                }
                return null;
            }
            ViewGroup group = (ViewGroup) parent;
            MaterialRippleLayout layout = new MaterialRippleLayout(child.getContext());
            layout.setRipple(color, alpha, hover);
            // Index and layout params are read before removeView, so the wrapper takes the child's
            // exact slot and size; the child fills the wrapper.
            int index = group.indexOfChild(child);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            group.removeView(child);
            layout.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(layout, index, params);
            return layout;
        }
    }
}
