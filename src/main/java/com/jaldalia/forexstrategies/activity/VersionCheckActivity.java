/*
 * Displays a version-check screen whose open button launches an ACTION_VIEW intent for the URL
 * passed in the "url" extra. The theme is applied before the layout is inflated. One view is
 * hidden, the message text is sized, and Back is routed to handleBackPressed from the base class.
 * Each resume runs the same trial and purchase check used on the other screens.
 */
package com.jaldalia.forexstrategies.activity;

import app.component.LayoutIds;
import app.component.StyleIds;
import app.component.ViewIds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import data.PurchaseState;
import data.AdState;
import consent.ConsentChecker;
import app.utils.AppUtils;

public class VersionCheckActivity extends BaseVersionCheckActivity {

    PurchaseState premiumCheck;
    AdState adsManager;
    ConsentChecker networkMonitor;
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate but before setContentView, so the layout inflates with this
        // theme.
        setTheme(StyleIds.versionCheckTheme);
        setContentView(LayoutIds.activityVersionCheck);
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        setupViews();
        setupBackHandler();
    }

    private void setupViews() {
        // 8 is View.GONE, so this view takes no space in the layout.
        findViewById(ViewIds.versionCheckHiddenView).setVisibility(8);
        TextView messageView = findViewById(ViewIds.versionCheckMessage);
        // Fixes the message size at 15 scaled pixels, so it follows the user's font scale.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        VersionCheckActivity activityRef = this;
        findViewById(ViewIds.versionCheckOpenButton).setOnClickListener(v -> activityRef.openUrl(v));
    }

    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPressed();
            }
        });
    }

    /**
     * Does nothing without a url. Failures from parsing or startActivity, for example when no app
     * can handle the link, are caught and printed.
     */
    private void openUrl(View view) {
        if (url != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a trial with no purchase, ads are cleared and the app data is reset and restarted.
        if (networkMonitor.isTrial() && !premiumCheck.isPurchased()) {
            adsManager.clear();
            AppUtils.clearDataAndRestart(this, false, getDisposables());
        }
    }
}
