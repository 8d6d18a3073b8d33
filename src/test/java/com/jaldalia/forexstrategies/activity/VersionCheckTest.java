/*
 * Builds VersionCheckActivity with and without the "url" extra and checks its message, its open
 * button and Back. With the extra, the button starts a VIEW intent whose data is the parsed url,
 * and Back finishes the screen. Without the extra, the same button starts nothing and the screen
 * stays open.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.component.ViewIds;

import harness.AppStatics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The version screen as the sign-in opens it (the auth server's action as "url").
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VersionCheckTest {

    @Rule public final AppStatics app = new AppStatics();

    @Test
    public void messageAndAButtonThatOpensTheUrlIfGiven() {
        String url = "https://links.example/update";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionCheckActivity.class).putExtra("url", url);
        VersionCheckActivity screen = Robolectric.buildActivity(VersionCheckActivity.class, intent).setup().get();
        assertEquals("A newer version of the app is needed to continue.",
                ((TextView) screen.findViewById(ViewIds.versionCheckMessage)).getText().toString());
        screen.findViewById(ViewIds.versionCheckOpenButton).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The url travels as the intent's data, not as an extra, so any app that views such a link
        // can take it.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(url), opened.getData());

        // Back is the base's back: the screen closes
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());

        // Without "url" the button does nothing
        screen = Robolectric.buildActivity(VersionCheckActivity.class).setup().get();
        screen.findViewById(ViewIds.versionCheckOpenButton).performClick();
        // Nothing was started, so there is no next activity to read.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
