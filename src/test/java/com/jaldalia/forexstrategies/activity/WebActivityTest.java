/*
 * Opens WebActivity the way the app does and checks its WebView setup, back handling and error
 * handling. openPage lets AppUtils.openUrlInBrowser start the activity from a bare host, takes the
 * intent that was started and builds WebActivity from it, so every test follows the extras the app
 * really sends. Robolectric's WebView loads nothing, so the tests call the WebViewClient callbacks
 * by hand. They then read the URL, history and goBack count that ShadowWebView recorded.
 */
package com.jaldalia.forexstrategies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.component.ViewIds;
import app.utils.AppUtils;

import harness.AppStatics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser as AppUtils.openUrlInBrowser opens it; the WebView's own callbacks are called
 * where the engine would call them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WebActivityTest {

    /**
     * The page URL is what openUrlInBrowser is given, and also the main-frame URL that the error
     * test fails last; the subresource URLs share its host.
     */
    private static final String PAGE = "https://links.example/strategies";

    @Rule public final AppStatics app = new AppStatics();

    private static WebActivity openPage() {
        // The host only serves as the Context for openUrlInBrowser; the activity it would start is
        // built below from the same intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.openUrlInBrowser(host, PAGE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlWithJavaScriptAndTheAppTagShowingProgress() {
        WebActivity web = openPage();
        WebView view = web.findViewById(ViewIds.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getUserAgentString().endsWith("; app:com.jaldalia.forexstrategies"));

        View progress = web.findViewById(ViewIds.webProgress);
        // The progress view follows the page: VISIBLE once onPageStarted runs, and GONE (not
        // INVISIBLE) once onPageFinished runs for the same URL.
        shadow.getWebViewClient().onPageStarted(view, PAGE, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        WebActivity web = openPage();
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(ViewIds.webView));
        // The pages enter the history as the engine loads them
        shadow.pushEntryToHistory(PAGE);
        // With two entries the WebView can go back once. The first press calls goBack, which
        // leaves one entry. The second press then has nothing to go back to and finishes the
        // activity instead, so the goBack count stays at 1.
        shadow.pushEntryToHistory("https://links.example/strategies/2");
        web.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    @Test
    public void aFailingPageOrNoUrlCloses() {
        WebActivity web = openPage();
        WebView view = web.findViewById(ViewIds.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Errors for a script URL and a stylesheet URL (the latter with an upper-case extension)
        // leave the page open and show no toast.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "failed", "https://links.example/app.js");
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "failed", "https://links.example/style.CSS");
        assertFalse(web.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The same error, reported for the page URL itself, shows the toast and finishes the
        // activity.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "failed", PAGE);
        assertEquals("The page could not be loaded.", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());

        // Started with no intent extras, there is no URL to load, so the activity is already
        // finishing when setup returns.
        assertTrue(Robolectric.buildActivity(WebActivity.class).setup().get().isFinishing());
    }
}
