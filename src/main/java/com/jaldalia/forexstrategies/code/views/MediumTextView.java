/*
 * A TextView that switches to the "sans-serif-medium" typeface at construction and reports no
 * overlapping rendering. Any exception while setting the typeface is ignored, leaving the default
 * typeface.
 */
package com.jaldalia.forexstrategies.code.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumTextView extends AppCompatTextView {

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMediumTypeface();
    }

    private void applyMediumTypeface() {
        try {
            setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } catch (Exception ignore) {}
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
