/*
 * Checks the app's custom views one at a time on a Material-themed context, with no activity and
 * no app start. The cases are the image height taken from the drawable's aspect ratio, the medium
 * typeface, and the overlapping-rendering flag. They also cover how FixAppBarLayoutBehavior ends
 * non-touch nested scrolls at either end of the app bar's range. Each view is built, measured and
 * laid out by hand, so sizes in the assertions follow directly from the specs given.
 */
package com.jaldalia.forexstrategies.code;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.appbar.AppBarLayout;
import com.jaldalia.forexstrategies.code.utils.FixAppBarLayoutBehavior;
import com.jaldalia.forexstrategies.code.views.AdjustableImageView;
import com.jaldalia.forexstrategies.code.views.MediumTextView;
import com.jaldalia.forexstrategies.code.views.StrongNumberPicker;
import com.jaldalia.forexstrategies.code.views.StrongProgressBar;
import com.jaldalia.forexstrategies.code.views.StrongRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Leaf classes need no app start: a plain Application stands in for MainApp.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodeWidgetsTest {
    /**
     * Material views such as AppBarLayout check for a Material theme when they are built, so the
     * views get a themed wrapper rather than the bare Application.
     */
    private final Context context = new android.view.ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);

    @Test
    public void adjustableImageTakesHeightFromDrawableWhenOnlyWidthIsExact() {
        AdjustableImageView image = new AdjustableImageView(context);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        image.setImageDrawable(drawable);
        image.setAdjustViewBounds(true);

        // Width is exactly 400 and the drawable is 200 by 100. With adjustViewBounds the height
        // follows the 2:1 ratio, 400 × 100 / 200 = 200, well inside the 1000 AT_MOST limit.
        image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));

        assertEquals(400, image.getMeasuredWidth());
        assertEquals(200, image.getMeasuredHeight());
    }

    @Test
    public void mediumTextViewUsesMediumTypeface() {
        MediumTextView text = new MediumTextView(context, null);
        // The typeface's shadow records the family it was created from, which is how the medium
        // font is checked.
        assertEquals("sans-serif-medium", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void strongViewsReportNoOverlappingRendering() {
        // Each of these subclasses reports false, where a plain View reports true by default.
        assertFalse(new MediumTextView(context, null).hasOverlappingRendering());
        assertFalse(new StrongNumberPicker(context, null).hasOverlappingRendering());
        assertFalse(new StrongProgressBar(context, null).hasOverlappingRendering());
        assertFalse(new StrongRecyclerView(context, null).hasOverlappingRendering());
    }

    @Test
    public void nonTouchScrollStopsAtEitherEndOfTheAppBar() {
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        AppBarLayout appBar = new AppBarLayout(context);
        View header = new View(context);
        // The app bar's only child is a 200 px header with the scroll flag, so the bar can move
        // between top 0 and top −200.
        AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, headerParams);
        CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The behaviour under test sits on the app bar. The list gets the stock
        // ScrollingViewBehavior so that its nested scrolls reach the coordinator and then the app
        // bar.
        barParams.setBehavior(new FixAppBarLayoutBehavior());
        coordinator.addView(appBar, barParams);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        CoordinatorLayout.LayoutParams listParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        coordinator.addView(list, listParams);
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        coordinator.layout(0, 0, 500, 1000);
        // Every pre-scroll below reuses this array, and it is never read.
        int[] consumed = new int[2];

        // At the top, a fling still pulling down is stopped.
        assertTrue(list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH));
        // dy −50 asks to pull further down while the bar is already fully expanded, so the
        // behaviour stops the non-touch scroll and the list loses its nested-scrolling parent.
        list.dispatchNestedPreScroll(0, -50, consumed, null, ViewCompat.TYPE_NON_TOUCH);
        assertFalse(list.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH));

        // Part way up it goes on; once the bar is fully collapsed it is stopped.
        assertTrue(list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH));
        // dy 50 moves the bar from 0 to −50, which is inside its range, so the fling keeps its
        // parent.
        list.dispatchNestedPreScroll(0, 50, consumed, null, ViewCompat.TYPE_NON_TOUCH);
        assertTrue(list.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH));
        // The next 500 would carry the bar far past its 200 px range. It stops at −200, and the
        // behaviour then ends the fling.
        list.dispatchNestedPreScroll(0, 500, consumed, null, ViewCompat.TYPE_NON_TOUCH);
        assertEquals(-200, appBar.getTop());
        assertFalse(list.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH));

        // A touch scroll at the end is left alone.
        assertTrue(list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // This touch scroll starts with the bar already at −200, yet it keeps its parent, because
        // only non-touch scrolls are stopped.
        list.dispatchNestedPreScroll(0, 50, consumed, null, ViewCompat.TYPE_TOUCH);
        assertTrue(list.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH));
    }
}
