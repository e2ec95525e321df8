/*
 * Puts itself in the foreground with a minimal ongoing notification and then stops at once;
 * startForegroundNotification is static so another Service can show the same notification.
 */
package com.quavidex.grillthermometer.btcontrol.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;

public class ForegroundService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification(this);
        // stopSelf right after startForeground makes the service end, and onDestroy then removes
        // the notification with stopForeground(true).
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    public static void startForegroundNotification(Service service) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        // Minimum priority and empty text keep the notification unobtrusive; setOngoing stops the
        // user swiping it away.
        builder.setContentTitle(MyApp.getInstance().getString(R.string.app_name))
                .setContentText("")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MIN)
                .setSmallIcon(R.mipmap.logo)
                .setOngoing(true);

        service.startForeground(423, builder.build()); // 将服务置于前台，423 为通知的 ID

    }
}
