/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived copies
 * the known keys of the data map into a NotificationPayload with type 4, drops messages that have
 * no "message" value, and hands the rest to showNotification. showNotification picks the
 * notification id, builds the notification on a channel and group derived from the type, and
 * attaches two PendingIntents. One is a delete intent that goes to NotificationDismissReceiver.
 * The other is a content intent that either opens an activity directly or, below Android 12,
 * broadcasts to NotificationCallbackReceiver. Notification ids come from one static counter shared
 * by the whole process.
 */
package com.jaldalia.forexstrategies.code.services;

import app.component.NotificationColors;

import app.utils.AppIdentity;
import app.utils.AppUtils;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.NotificationPayload;

import app.news.NotificationManagerHolder;

public class NotifFirebaseMsgService extends FirebaseMessagingService {

    /**
     * The counter starts at 1000, so the first id handed out is 1001. incrementAndGet gives
     * concurrent callers distinct ids.
     */
    private static final AtomicInteger notificationIds = new AtomicInteger(1000);

    private void showNotification(NotificationPayload payload) {
        // Type 4 gets a fresh id each time; other types reuse their type as the id
        int notificationId;
        if (4 == payload.getType()) {
            notificationId = NotifFirebaseMsgService.nextNotificationId();
        } else {
            notificationId = payload.getType();
        }

        // The same string is used as both channel and group, so notifications of one type stack
        // together under one channel.
        String channelId = AppIdentity.buildAppId(payload.getType());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(NotificationColors.ACCENT_COLOR)
                .setAutoCancel(true)
                .setGroup(channelId)
                .setChannelId(channelId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setDefaults(-1);
        } else {
            builder.setDefaults(4);
        }

        builder.setContentTitle(payload.getTitle());
        builder.setContentText(payload.getMessage());

        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new extras instead
        // of keeping the old ones.
        int pendingIntentFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.FLAG_UPDATE_CURRENT;

        Intent dismissIntent = new Intent(this, NotificationDismissReceiver.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        dismissIntent.putExtra("type", payload.getType());
        // The notification id is used as the request code so that each notification keeps its own
        // delete PendingIntent. Intents that differ only in extras would otherwise match the same
        // PendingIntent.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(getApplicationContext(),
                notificationId, dismissIntent, pendingIntentFlags);
        builder.setDeleteIntent(deleteIntent);

        // From Android 12 the content intent opens the target activity directly. Below it, a
        // broadcast to NotificationCallbackReceiver rebuilds the payload and starts that same
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent callbackIntent = NotificationCallbackReceiver.buildClickIntent(this, payload);
            // The request code is the notification id, so a reused id alone gets its extras
            // overwritten.
            PendingIntent callbackPendingIntent = PendingIntent.getActivity(this, notificationId,
                    callbackIntent, pendingIntentFlags);
            builder.setContentIntent(callbackPendingIntent);
        } else {
            // These extra keys must match the ones parseNotification reads. Note that they are
            // "clickAction" and "date", not the data-map keys "click_action" and "created_at".
            Intent callbackIntent = new Intent(this, NotificationCallbackReceiver.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            callbackIntent.putExtra("type", payload.getType());
            callbackIntent.putExtra("id", payload.getId());
            callbackIntent.putExtra("clickAction", payload.getClickAction());
            callbackIntent.putExtra("message", payload.getMessage());
            callbackIntent.putExtra("timeframes", payload.getTimeframes());
            callbackIntent.putExtra("title", payload.getTitle());
            callbackIntent.putExtra("url", payload.getUrl());
            callbackIntent.putExtra("date", payload.getDate());
            PendingIntent callbackPendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    notificationId, callbackIntent, pendingIntentFlags);
            builder.setContentIntent(callbackPendingIntent);
        }

        // Posting with an id that is already showing replaces that notification. Type-4 ids are
        // fresh each time, so every accepted message adds a new entry.
        NotificationManagerHolder.getNotificationManager().notify(notificationId, builder.build());
    }

    public static int nextNotificationId() {
        return notificationIds.incrementAndGet();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppUtils.logMessage("=== [NOTIFICATION RECEIVE] ===");
        // When the data map or the sender is missing, the message is logged and nothing is shown.
        if (remoteMessage.getData() == null || remoteMessage.getFrom() == null) {
            AppUtils.logMessage("=== [NOTIFICATION PARSE ERROR] ===");
            return;
        }

        remoteMessage.getFrom().contains("custom");

        Map<String, String> data = remoteMessage.getData();
        // Each absent key becomes null. For example, data holding only "message":"Hi" gives a
        // payload whose other text fields are null. The type is fixed at 4, so showNotification
        // always draws a fresh id, and buildClickIntent takes its URL-or-main-screen branch.
        NotificationPayload payload = new NotificationPayload(
                data.containsKey("id") ? data.get("id") : null,
                data.containsKey("click_action") ? data.get("click_action") : null,
                data.containsKey("message") ? data.get("message") : null,
                data.containsKey("timeframes") ? data.get("timeframes") : null,
                data.containsKey("title") ? data.get("title") : null,
                data.containsKey("url") ? data.get("url") : null,
                data.containsKey("created_at") ? data.get("created_at") : null,
                4
        );

        // A message is required. A data map without "message" is logged and dropped, even if it
        // has a title or URL.
        if (payload.getMessage() == null) {
            AppUtils.logMessage("=== [EMPTY NOTIFICATION ERROR] ===");
            return;
        }

        showNotification(payload);
    }

    @Override
    public void onNewToken(final String token) {
        // The refreshed token is only logged here. It is not stored or sent anywhere by this code.
        AppUtils.logMessage("=== NOTIFICATION TOKEN: " + token);
    }
}
