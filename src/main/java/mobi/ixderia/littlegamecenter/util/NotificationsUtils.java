/*
 * Checks whether the app may post notifications, and registers the high-importance chat channel on
 * Android 8.0 and later. Neither method keeps state; the channel id constant ties channel creation
 * to whatever code posts chat notifications.
 */
package mobi.ixderia.littlegamecenter.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtils {

    /**
     * Id under which the chat channel is registered; notifications must carry the same id to
     * appear in it.
     */
    public static final String chatChannelId = "com.ixderia.mobi_chat";

    //判断是否有通知权限
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }


    /**
     * 获取系统通知对象
     */
    @TargetApi(26)
    public static NotificationChannel createNotificationChannel(NotificationManager notificationManager) {

        NotificationChannel channel;
        // Channels exist only from API 26, so on older releases nothing is created and null is
        // returned, which callers must handle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(chatChannelId, "chat", NotificationManager.IMPORTANCE_HIGH);
            // canBypassDnd and canShowBadge, like getAudioAttributes below, only read values and
            // do not change the channel.
            channel.canBypassDnd();
            channel.canShowBadge();
            channel.enableLights(true);

            //锁屏不显示通知
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            channel.getAudioAttributes();

            channel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 500,
            // wait 100.
            channel.setVibrationPattern(new long[]{100, 500, 100});
            // With a null manager the configured channel is still returned, but it is not
            // registered with the system.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            return channel;
        }
        return null;
    }
}
