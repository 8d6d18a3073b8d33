/*
 * An ImageView that, when adjustViewBounds is on, sizes its free dimension from the drawable's
 * aspect ratio. onMeasure scales the non-exact side against the exact one. It caps the result at
 * the spec size unless some ancestor delays child pressed state, in which case the full scaled
 * size is kept.
 */
package com.jaldalia.forexstrategies.code.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class AdjustableImageView extends AppCompatImageView {

    /**
     * Mirrors the value passed to setAdjustViewBounds so onMeasure can read it. It has no
     * initializer, so a value stored by the override while the superclass constructor runs is not
     * reset afterwards.
     */
    boolean adjustViewBounds;

    public AdjustableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(final Context context) {
        super(context);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Walks up from the parent and returns true at the first ViewGroup ancestor whose
     * shouldDelayChildPressedState is true. The walk stops at the first parent that is not a
     * ViewGroup.
     */
    private boolean hasDelayedPressedParent() {
        final ViewParent parent = getParent();
        if (parent instanceof View) {
            ViewParent scrollParent = parent;
            while (scrollParent instanceof ViewGroup) {
                if (((ViewGroup) scrollParent).shouldDelayChildPressedState()) {
                    return true;
                }
                scrollParent = scrollParent.getParent();
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable d = getDrawable();

        // Without a drawable there is no ratio to follow, so the default measurement is used.
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (adjustViewBounds) {
            final int drawableWidth = d.getIntrinsicWidth();
            final int drawableHeight = d.getIntrinsicHeight();

            final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

            if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
                // Height is fixed, width follows the drawable's aspect ratio
                final int w = drawableWidth * heightSpecSize / drawableHeight;
                if (hasDelayedPressedParent()) {
                    setMeasuredDimension(w, heightSpecSize);
                } else {
                    // With no such ancestor, the width is capped at the width spec size. With a
                    // spec width of 150, the example above measures 150×100.
                    setMeasuredDimension(Math.min(w, widthSpecSize), heightSpecSize);
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                // Width is fixed, height follows the drawable's aspect ratio
                final int h = drawableHeight * widthSpecSize / drawableWidth;
                if (hasDelayedPressedParent()) {
                    setMeasuredDimension(widthSpecSize, h);
                } else {
                    setMeasuredDimension(widthSpecSize, Math.min(h, heightSpecSize));
                }
            } else {
                // When both sides are exact, or neither is, the default measurement applies.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdjustViewBounds(final boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        // The field is stored before the superclass call, so any measurement that call triggers
        // already sees the new value.
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
