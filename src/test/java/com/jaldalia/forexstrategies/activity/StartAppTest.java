package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.component.ViewIds;

import com.google.android.material.tabs.TabLayout;

import harness.AppStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The launcher from the manifest is the intro; skipping it opens the main screen with its three
 * tabs and the default tab (strategies) selected.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartAppTest {

    @Before
    public void freshApp() throws Exception {
        AppStatics.freshApp();
    }

    @After
    public void resetApp() throws Exception {
        AppStatics.reset();
    }

    @Test
    public void launcherIntroSkipsToMainWithItsThreeTabs() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        intro.findViewById(ViewIds.skipButton).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(ViewIds.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favorites", tabs.getTabAt(0).getText().toString());
        assertEquals("Strategies", tabs.getTabAt(1).getText().toString());
        assertEquals("Glossary", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager) main.findViewById(ViewIds.view_pager)).getCurrentItem());
    }
}
