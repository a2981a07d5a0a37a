/*
 * Puts itself in the foreground with a minimal notification each time it is started. It returns no
 * binder, so it can only be started, not bound.
 */
package mobi.ixderia.littlegamecenter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;

/**
 * Foreground service that keeps the app's process alive while the user sits in a voice room.
 */
public class KeepAppLifeService extends Service {
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel, so the builder gets the id of the
        // channel NotificationsUtils creates; older versions use the builder without a channel.
        NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new NotificationCompat.Builder(this, NotificationsUtils.createNotificationChannel(manager).getId())
                : new NotificationCompat.Builder(this);
        Notification notification = builder.setSmallIcon(R.mipmap.app_logol)
                .setContentTitle(getString(R.string.app_name)).build();
        // When started through startForegroundService on Android 8.0 or later, a service must call
        // startForeground soon after starting or the system stops the app; calling it on every
        // start command with the same id keeps one notification.
        startForeground(NOTIFICATION_ID, notification);
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
