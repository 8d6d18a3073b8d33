package com.jaldalia.forexstrategies.code.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.news.NotificationManagerHolder;
import com.jaldalia.forexstrategies.activity.MainActivity;
import harness.AppStatics;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A push delivered to the app's messaging service the way Firebase hands it over. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushNotificationTest {
    @Before
    public void freshApp() throws Exception {
        Field manager = NotificationManagerHolder.class.getDeclaredField("notificationManager");
        manager.setAccessible(true);
        manager.set(null, null);
        AppStatics.freshApp();
    }

    @After
    public void resetApp() throws Exception {
        AppStatics.reset();
    }

    private static List<Notification> push(Intent extras) {
        NotifFirebaseMsgService service = Robolectric.setupService(NotifFirebaseMsgService.class);
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/strategies")
                .putExtra("google.message_id", "m-" + System.nanoTime())
                .putExtras(extras));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushedMessageIsShownAndOpensTheApp() {
        List<Notification> shown = push(new Intent()
                .putExtra("title", "New strategy")
                .putExtra("message", "Pin bar reversal is out"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        String channelId = RuntimeEnvironment.getApplication().getPackageName() + "_4";
        assertEquals(channelId, notification.getChannelId());
        assertEquals("New strategy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pin bar reversal is out", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getSmallIcon());
        NotificationChannel channel = ((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId);
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(notification.deleteIntent);
    }

    @Test
    public void pushWithAUrlOpensTheUrlAndOneWithoutMessageIsDropped() {
        List<Notification> shown = push(new Intent()
                .putExtra("message", "Read more")
                .putExtra("url", "https://example.org/news"));
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.org/news", tap.getDataString());

        assertEquals(1, push(new Intent().putExtra("title", "Only a title")).size());
    }
}
