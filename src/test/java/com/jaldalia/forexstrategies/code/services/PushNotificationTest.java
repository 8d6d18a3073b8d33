/*
 * Drives NotifFirebaseMsgService through handleIntent with a RECEIVE intent shaped like a Firebase
 * delivery, then checks the posted notification: its channel, texts, flags, and the intents behind
 * a tap and a dismiss. Each test starts from a fresh app with the cached NotificationManager and
 * the id counter reset, so the first notification is 1001 and the next is 1002. Taps and
 * dismissals are done by sending the PendingIntents and idling the main looper so the receivers
 * run. Below API 31 the tap goes through a broadcast receiver rather than straight to an activity.
 */
package com.jaldalia.forexstrategies.code.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.news.NotificationManagerHolder;
import app.utils.AppIdentity;
import com.jaldalia.forexstrategies.activity.MainActivity;
import harness.AppStatics;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** A push delivered to the app's messaging service the way Firebase hands it over, then tapped or dismissed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushNotificationTest {
    @Before
    public void freshApp() throws Exception {
        // The holder caches a NotificationManager in a static field. It is cleared so the manager
        // is fetched again from the new Application rather than reused from the previous test.
        Field manager = NotificationManagerHolder.class.getDeclaredField("notificationManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Field ids = NotifFirebaseMsgService.class.getDeclaredField("notificationIds");
        ids.setAccessible(true);
        ((AtomicInteger) ids.get(null)).set(1000);
        // The app is created only after the statics are cleared, so its start sees none of the old
        // values.
        AppStatics.freshApp();
    }

    @After
    public void resetApp() throws Exception {
        AppStatics.reset();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static NotifFirebaseMsgService push(Intent extras) {
        NotifFirebaseMsgService service = Robolectric.setupService(NotifFirebaseMsgService.class);
        // Each call gets its own google.message_id; FirebaseMessagingService skips ids it has
        // already seen, so repeated pushes in one test would otherwise collapse into one.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/strategies")
                .putExtra("google.message_id", "m-" + System.nanoTime())
                .putExtras(extras));
        return service;
    }

    private static boolean logged(String text) {
        // Matches a substring of each logged message, whatever its tag or level.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void pushedMessageIsShownAndOpensTheApp() throws Exception {
        NotifFirebaseMsgService service = push(new Intent()
                .putExtra("id", "42")
                .putExtra("title", "New strategy")
                .putExtra("message", "Pin bar reversal is out")
                .putExtra("created_at", "2026-12-01"));

        assertEquals(1, shadowOf(manager()).size());
        Notification notification = shadowOf(manager()).getNotification(1001);
        // The channel id comes from AppIdentity.buildAppId(4), and the service creates that
        // channel with low importance.
        String channelId = AppIdentity.buildAppId(4);
        assertEquals(channelId, notification.getChannelId());
        assertEquals("New strategy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pin bar reversal is out", notification.extras.getString(Notification.EXTRA_TEXT));
        // Auto-cancel is set, so a tap removes the notification.
        assertNotEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertNotNull(notification.getSmallIcon());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager().getNotificationChannel(channelId).getImportance());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // On SDK 35, with no url in the push, the tap is an activity PendingIntent that opens
        // MainActivity directly.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        Intent dismiss = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(NotificationDismissReceiver.class.getName(), dismiss.getComponent().getClassName());
        // Sending the delete intent and idling the main looper delivers the broadcast, and
        // NotificationDismissReceiver logs it.
        notification.deleteIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(logged("[NOTIFICATIONS DISMISS]"));

        // A new token is only logged; the notification count stays at 1.
        service.onNewToken("fcm-token-1");
        assertTrue(logged("NOTIFICATION TOKEN: fcm-token-1"));
        assertEquals(1, shadowOf(manager()).size());
    }

    @Test
    public void pushWithAUrlOpensTheUrlAndOneWithoutMessageIsDropped() {
        push(new Intent()
                .putExtra("message", "Read more")
                .putExtra("url", "https://example.org/news"));
        // A non-blank url turns the tap into ACTION_VIEW on that URL instead of opening
        // MainActivity.
        Intent tap = shadowOf(shadowOf(manager()).getNotification(1001).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.org/news", tap.getDataString());

        // A push with no message posts nothing. The next push is still posted as 1002, so the
        // dropped one took no id.
        push(new Intent().putExtra("title", "Only a title"));
        assertEquals(1, shadowOf(manager()).size());

        // A url made only of spaces counts as none, and the tap falls back to MainActivity.
        push(new Intent().putExtra("message", "Second one").putExtra("url", "  "));
        assertEquals(2, shadowOf(manager()).size());
        tap = shadowOf(shadowOf(manager()).getNotification(1002).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Three pushes share one channel: it is created once and then reused.
        assertEquals(1, manager().getNotificationChannels().size());
    }

    /** Only SDK 35 runs here, so the app is told it runs on 30 to build the tap for older devices. */
    @Test
    public void belowApi31TheTapGoesThroughTheCallbackReceiver() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is set through ReflectionHelpers and restored in
        // finally. Only the two pushes run while it reads 30.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            push(new Intent().putExtra("message", "Read more").putExtra("url", "https://example.org/news"));
            push(new Intent().putExtra("message", "Open the app"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent withUrl = shadowOf(manager()).getNotification(1001).contentIntent;
        // Below 31 the tap is a broadcast PendingIntent to NotificationCallbackReceiver, which
        // then starts the target activity itself.
        assertTrue(shadowOf(withUrl).isBroadcastIntent());
        assertEquals(NotificationCallbackReceiver.class.getName(),
                shadowOf(withUrl).getSavedIntent().getComponent().getClassName());

        withUrl.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The activity the receiver starts is recorded on the Application, so it is read from the
        // app's shadow rather than from an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/news", started.getDataString());

        // Without a url, the receiver opens MainActivity.
        shadowOf(manager()).getNotification(1002).contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
