/*
 * Loads the URL passed in the "url" extra into a WebView with JavaScript enabled and with the app
 * package name appended to the user agent. A progress bar is shown while a page loads, and any
 * main load error closes the screen. onCreate binds the views, sets up the toolbar, configures the
 * client and loads the page, in that order, and then installs a back handler that walks the
 * WebView history before leaving. onDestroy tears the WebView down and drops view references. Each
 * resume repeats the trial check and screen tracking.
 */
package com.jaldalia.forexstrategies.activity;

import app.component.AnimIds;
import app.component.LayoutIds;
import app.component.StringIds;
import app.component.ViewIds;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import data.PurchaseState;
import data.AdState;
import consent.ConsentChecker;
import analytics.Tracker;
import app.utils.AppUtils;

public class WebActivity extends BaseWebActivity {

    protected String url;
    protected Toolbar toolbar;
    protected FrameLayout container;
    protected ProgressBar progressBar;
    protected WebView webView;
    Tracker screenTracker;
    PurchaseState premiumCheck;
    AdState adsManager;
    ConsentChecker networkMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityWeb);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("url") != null) {
            // Without a non-null "url" extra the activity is finished with the transition.
            url = bundle.getString("url");
        } else {
            finishWithTransition();
        }
        bindViews();
        setupToolbar();
        setupWebView();
        setupBackHandler();
    }

    /**
     * Subclasses may override these protected setup steps; every later step reads the fields bound
     * here.
     */
    protected void bindViews() {
        toolbar = findViewById(ViewIds.webToolbar);
        container = findViewById(ViewIds.webContainer);
        webView = findViewById(ViewIds.webView);
        progressBar = findViewById(ViewIds.webProgress);
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    protected void setupWebView() {
        webView.resumeTimers();
        // 2 is View.LAYER_TYPE_HARDWARE, which renders the WebView in a hardware layer.
        webView.setLayerType(2, null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The package name is appended after "; app:", so a user agent "UA" becomes "UA; app:"
        // followed by the application's package name.
        settings.setUserAgentString((settings.getUserAgentString() + "; app:") + getApplicationContext().getPackageName());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // progressBar is null after onDestroy, so the null check covers page callbacks
                // that arrive late; any other exception is swallowed.
                try {
                    if (progressBar != null) {
                        progressBar.setVisibility(8);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    if (progressBar != null) {
                        // 0 is View.VISIBLE, so the bar shows for every page start, including
                        // in-page navigations.
                        progressBar.setVisibility(0);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Failed scripts and stylesheets are tolerated; any other failure closes the page
                if (!failingUrl.toLowerCase().contains(".js".toLowerCase()) && !failingUrl.toLowerCase().contains(".css".toLowerCase())) {
                    webView.stopLoading();
                    // Blanks the view before the toast and finish, so a partial error page is not
                    // left on screen while the activity closes.
                    webView.loadData("", "text/html", "utf-8");
                    Toast.makeText(WebActivity.this, getResources().getString(StringIds.pageLoadError), Toast.LENGTH_SHORT).show();
                    finishWithTransition();
                }
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // The newer callback forwards to the older four-argument one, so both paths share
                // one decision about which URLs are tolerated.
                onReceivedError(webView, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });
        // Loaded last, so the first request already carries the user agent and the client.
        webView.loadUrl(url);
    }

    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first steps through the WebView history, and only at the first page does it
                // fall through to the default handling, with the exit animation applied.
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                        overridePendingTransition(AnimIds.transitionEnter, AnimIds.transitionExit);
                    }
                } else {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                    overridePendingTransition(AnimIds.transitionEnter, AnimIds.transitionExit);
                }
            }
        });
    }

    public void releaseWebView() {
        // The container is emptied before the WebView is destroyed; the null check lets this
        // method run more than once.
        container.removeAllViews();
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
    }

    protected void finishWithTransition() {
        finish();
        // Applies the enter and exit animation pair to the finish that was just requested.
        overridePendingTransition(AnimIds.transitionEnter, AnimIds.transitionExit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithTransition();
            // Returns true so the Up press counts as consumed and is not handled further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // References are dropped and the WebView is released before super.onDestroy runs;
        // releaseWebView needs container, so container is nulled only after it.
        toolbar = null;
        progressBar = null;
        releaseWebView();
        container = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a trial with no purchase, ads are cleared and the app data is reset and restarted;
        // tracking errors are only logged.
        if (networkMonitor.isTrial() && !premiumCheck.isPurchased()) {
            adsManager.clear();
            AppUtils.clearDataAndRestart(this, false, getDisposables());
        }
        try {
            screenTracker.trackScreen("/strategies/web_view/");
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
}
