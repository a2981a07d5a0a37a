/*
 * Posts the download's state as a single notification under a fixed id on one low-importance
 * channel, so each call replaces the previous one instead of adding another.
 */
package mobi.ixderia.littlegamecenter.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The progress notification of the app update download; at 100 it becomes a plain, dismissable
 * notification.
 */
public class DownloadNotification {

    private static final String CHANNEL = "download";
    private static final int ID = 1001;
    private final Context context;
    private final NotificationManager manager;

    public DownloadNotification(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O onward. Creating a channel that already exists
            // leaves it unchanged, so each new instance may call this again.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void sendNotificationProgress(String title, String content, int progress, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(progress >= 100 ? title : content + " " + progress + "%")
                .setContentIntent(intent)
                .setOngoing(progress < 100)
                .setAutoCancel(progress >= 100)
                .setOnlyAlertOnce(true);
        // Below 100 the notification stays ongoing with a determinate bar out of 100; for example,
        // progress 42 shows "content 42%". From 100 on, the bar and the percent are dropped, the
        // text repeats the title and a tap clears the notification.
        if (progress < 100) {
            builder.setProgress(100, progress, false);
        }
        manager.notify(ID, builder.build());
    }
}
