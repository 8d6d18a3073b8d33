/*
 * Receives the broadcast sent when a notification is dismissed and only logs it, skipping a null
 * intent.
 */
package com.jaldalia.forexstrategies.code.services;

import app.utils.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        AppUtils.logMessage("=== [NOTIFICATIONS DISMISS] ===");
    }
}
