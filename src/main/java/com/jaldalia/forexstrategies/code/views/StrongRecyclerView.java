/*
 * A RecyclerView whose only change is to report no overlapping rendering, which lets it be drawn
 * directly at partial alpha.
 */
package com.jaldalia.forexstrategies.code.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class StrongRecyclerView extends RecyclerView {

    public StrongRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
