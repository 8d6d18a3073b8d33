/*
 * Runs the intro screen and checks both ways from it into MainActivity. Skip starts MainActivity
 * and finishes the intro; the intent it started is then built into the main screen to check its
 * three tab titles and that tab and pager both sit at index 1. Next moves the intro pager one page
 * at a time, and the dot row is checked on each page against the color arrays in resources. On the
 * last page the button reads Start, Skip is gone, and a tap opens the main screen.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.component.ArrayIds;
import app.component.ViewIds;

import com.google.android.material.tabs.TabLayout;

import harness.AppStatics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Skipping the intro opens the main screen with its three tabs and the default tab (strategies)
 * selected; Next walks the intro's pages.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartAppTest {

    @Rule public final AppStatics app = new AppStatics();

    @Test
    public void launcherIntroSkipsToMainWithItsThreeTabs() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(ViewIds.skipButton).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // Built from the intent Skip sent, so the main screen gets whatever extras the intro put
        // on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(ViewIds.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favorites", tabs.getTabAt(0).getText().toString());
        assertEquals("Strategies", tabs.getTabAt(1).getText().toString());
        assertEquals("Glossary", tabs.getTabAt(2).getText().toString());
        // With no stored tab the main screen opens at index 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager) main.findViewById(ViewIds.view_pager)).getCurrentItem());
    }

    /**
     * The dot at current gets active[current] and every other dot gets inactive[current], so both
     * colors are indexed by the page, not the dot; on page 2, dot 2 is active[2] and dots 0, 1 and
     * 3 are inactive[2].
     */
    private static void assertDots(IntroActivity intro, int current) {
        LinearLayout dots = intro.findViewById(ViewIds.dotsLayout);
        int[] active = intro.getResources().getIntArray(ArrayIds.activeDotColors);
        int[] inactive = intro.getResources().getIntArray(ArrayIds.inactiveDotColors);
        // One dot per page, four pages.
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == current ? active[current] : inactive[current],
                    ((TextView) dots.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void introNextWalksFourPagesAndFinishOpensMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Button next = intro.findViewById(ViewIds.nextButton);
        View skip = intro.findViewById(ViewIds.skipButton);
        assertDots(intro, 0);
        // Pages 1 to 3: each Next advances one page while Skip stays visible.
        for (int page = 1; page < 4; page++) {
            assertEquals("Next", next.getText().toString());
            assertEquals(View.VISIBLE, skip.getVisibility());
            next.performClick();
            assertEquals(page, ((ViewPager) intro.findViewById(ViewIds.introPager)).getCurrentItem());
            assertDots(intro, page);
        }
        // On page 3, the last one, the button becomes Start and Skip is hidden.
        assertEquals("Start", next.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
