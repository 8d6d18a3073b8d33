/*
 * Decides where a notification tap leads, and handles the broadcast form of that tap.
 * buildClickIntent maps a payload to an activity intent. NotifFirebaseMsgService calls it directly
 * on Android 12 and later. Below that, onReceive rebuilds the payload from the broadcast's extras
 * and starts the intent itself.
 */
package com.jaldalia.forexstrategies.code.services;

import app.utils.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.jaldalia.forexstrategies.activity.MainActivity;

import app.model.NotificationPayload;

public class NotificationCallbackReceiver extends BroadcastReceiver {
    /**
     * For type 4, a URL such as "  " trims to empty, so MainActivity is opened. A non-blank URL is
     * parsed and opened with ACTION_VIEW instead. Any other type opens MainActivity with the
     * payload id as "externalId".
     */
    public static Intent buildClickIntent(Context context, NotificationPayload payload) {
        AppUtils.logMessage("=== [NOTIFICATIONS CLICK] ===");
        Intent callbackIntent = null;
        if (payload.getType() == 4) {
            if (payload.getUrl() != null && !payload.getUrl().trim().equals("")) {
                callbackIntent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity, as in
                // onReceive. CLEAR_TASK clears the activities of the target task before the new
                // one starts.
                callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Uri uri = Uri.parse(payload.getUrl());
                callbackIntent.setData(uri);
            } else {
                callbackIntent = new Intent(context, MainActivity.class);
                callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } else {
            callbackIntent = new Intent(context, MainActivity.class);
            callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            callbackIntent.putExtra("externalId", payload.getId());
        }
        return callbackIntent;
    }

    /**
     * Returns null when the intent has no extras or when reading them throws. A missing "type"
     * becomes 0, which sends the tap to MainActivity with an "externalId".
     */
    private NotificationPayload parseNotification(Intent intent) {
        BaseBundle extras = intent.getExtras();
        NotificationPayload payload = null;
        if (extras == null) {
            return payload;
        }

        try {
            // The keys match those put by NotifFirebaseMsgService below Android 12.
            payload = new NotificationPayload(
                    extras.containsKey("id") ? extras.getString("id") : null,
                    extras.containsKey("clickAction") ? extras.getString("clickAction") : null,
                    extras.containsKey("message") ? extras.getString("message") : null,
                    extras.containsKey("timeframes") ? extras.getString("timeframes") : null,
                    extras.containsKey("title") ? extras.getString("title") : null,
                    extras.containsKey("url") ? extras.getString("url") : null,
                    extras.containsKey("date") ? extras.getString("date") : null,
                    extras.containsKey("type") ? extras.getInt("type") : 0
            );
        } catch (Exception ex) {
            payload = null;
        }

        return payload;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        NotificationPayload payload = parseNotification(intent);
        if (payload == null) {
            AppUtils.logMessage("=== [WRONG NOTIFICATIONS FORMAT] ===");
            return;
        }

        // The receiver's context is not an activity, which is why buildClickIntent always sets
        // FLAG_ACTIVITY_NEW_TASK.
        Intent callbackIntent = buildClickIntent(context, payload);
        context.startActivity(callbackIntent);
    }
}
