/*
 * A ProgressBar whose only change is to report no overlapping rendering. setup has no body, so
 * construction otherwise behaves like ProgressBar's.
 */
package com.jaldalia.forexstrategies.code.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class StrongProgressBar extends ProgressBar {

    public StrongProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    void setup() {

    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
