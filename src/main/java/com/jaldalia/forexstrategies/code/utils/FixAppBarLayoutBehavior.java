/*
 * Extends the AppBarLayout scrolling behaviour so that a non-touch nested scroll, such as a fling,
 * is stopped once the app bar is already at the edge it is moving toward. Both nested-scroll
 * callbacks first let the parent behaviour move the bar, then run applyEdgeFix against the
 * resulting offset.
 */
package com.jaldalia.forexstrategies.code.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The check applies only to TYPE_NON_TOUCH scrolls. Offset 0 means the bar is fully expanded,
     * and -getTotalScrollRange() means fully collapsed. For example, with a range of 200, an
     * offset of -200 and a dy of 15, the bar cannot move further, so the target's non-touch scroll
     * is stopped.
     */
    private void applyEdgeFix(int dyUnconsumed, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            boolean unscrolledToTop = dyUnconsumed < 0 && offset == 0;
            boolean unscrolledToBottom = dyUnconsumed > 0 && offset == -abl.getTotalScrollRange();
            if (unscrolledToTop || unscrolledToBottom) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout abl,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // This runs after super, so getTopAndBottomOffset already reflects what the parent
        // behaviour consumed.
        applyEdgeFix(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout abl,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed,
                                  int type) {

        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // Here the whole requested dy is passed, not just an unconsumed part, since pre-scroll
        // reports no unconsumed value.
        applyEdgeFix(dy, abl, target, type);
    }
}
