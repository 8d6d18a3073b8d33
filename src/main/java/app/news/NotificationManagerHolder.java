/*
 * Lazily fetches the system NotificationManager once and caches it in a static field. On Android O
 * and later, the first call also runs Setup.setup and registers a low-importance channel with
 * vibration off, lights on and public lockscreen visibility. Later calls return the cached manager
 * without touching channels.
 */
package app.news;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.utils.AppIdentity;

import com.jaldalia.forexstrategies.MainApp;

public abstract class NotificationManagerHolder {

    private static NotificationManager notificationManager = null;

    public static NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // Below O no channel is created, since NotificationChannel does not exist on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int channelIndex = 4;
                Setup.setup();
                NotificationChannel notificationChannel = new NotificationChannel(
                        AppIdentity.buildAppId(channelIndex),
                        AppIdentity.getAppName(),
                        NotificationManager.IMPORTANCE_LOW
                );
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationManager;
    }
}
