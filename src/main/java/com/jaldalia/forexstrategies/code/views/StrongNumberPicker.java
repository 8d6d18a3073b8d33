/*
 * A NumberPicker whose only change is to report no overlapping rendering. setup has no body, so
 * construction otherwise behaves like NumberPicker's.
 */
package com.jaldalia.forexstrategies.code.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class StrongNumberPicker extends NumberPicker {

    public StrongNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {

    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
