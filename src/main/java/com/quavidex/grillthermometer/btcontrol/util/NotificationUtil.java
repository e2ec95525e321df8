/*
 * Shows and cancels notifications through one NotificationManager cached from the first Context
 * passed in. showNotification builds a high-importance notification that opens
 * ConnectDialogActivity when tapped. It always posts under ID 0, so each call replaces the
 * previous one.
 */
package com.quavidex.grillthermometer.btcontrol.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.activities.ConnectDialogActivity;

public class NotificationUtil {

    private static NotificationManager notificationManager;

    private static void ensureNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public static void cancelNotification(Context context, int notificationId) {
        ensureNotificationManager(context);
        // Pass 0 to remove the notification that showNotification posts.
        notificationManager.cancel(notificationId);
    }

    public static void showNotification(Context context, String topContent, String title) {
        try {
            ensureNotificationManager(context);

            Intent dialogIntent = new Intent(context, ConnectDialogActivity.class);
            // Both intents use request code 0 and the same Intent, so tapping and dismissing both
            // open ConnectDialogActivity; FLAG_ONE_SHOT lets the PendingIntent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, dialogIntent, PendingIntent.FLAG_ONE_SHOT);
            PendingIntent deleteIntent = PendingIntent.getActivity(context, 0, dialogIntent, PendingIntent.FLAG_ONE_SHOT);

            Notification.Builder builder;
            // From API 26 a channel is required; creating one that already exists does not reset
            // its settings, so this runs on every call.
            if (Build.VERSION.SDK_INT < 26) builder = new Notification.Builder(context);
            else {
                NotificationChannel notificationChannel = new NotificationChannel("channel_id_1", "channel_name_1", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(context, notificationChannel.getId());
            }

            builder.setSmallIcon(R.mipmap.logo);
            builder.setAutoCancel(true);
            builder.setTicker(topContent);
            builder.setContentTitle(title);
            builder.setContentText(topContent);
            builder.setContentIntent(pendingIntent);
            builder.setDeleteIntent(deleteIntent).setNumber(1);
            Notification notification = builder.build();
            notificationManager.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
