/*
 * Wraps a Context to post notifications. It fetches the system NotificationManager on first use
 * and reuses it to create the one channel, post and cancel. Custom RemoteViews are posted through
 * showNotificationWithFlags, which picks the channel-aware builder on API 26 and up. The caller
 * chooses the id, and the same id replaces or cancels an earlier notification. buildNotification
 * only returns a configured builder and posts nothing.
 */
package com.quameza.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ID = "channel_1";
    public static final String CHANNEL_NAME = "channel_name_1";
    /**
     * These evaluate to 565 and 868; the rest run in sequence from 2222 to 2228. Posting again
     * with an id replaces the notification shown under it.
     */
    public static final int NOTIFICATION_ID_1 = 1 + 564;
    public static final int NOTIFICATION_ID_2 = 4 + 864;
    public static final int NOTIFICATION_ID_3 = 2222;
    public static final int NOTIFICATION_ID_4 = 2223;
    public static final int NOTIFICATION_ID_5 = 2224;
    public static final int NOTIFICATION_ID_6 = 2225;
    public static final int NOTIFICATION_ID_7 = 2226;
    public static final int NOTIFICATION_ID_8 = 2227;
    public static final int NOTIFICATION_ID_9 = 2228;

    /**
     * Null until the first getNotificationManager call fills it.
     */
    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
    }

    private android.app.NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Removes the notification this app posted under the same id.
     */
    public void cancelNotification(int notificationId) {
        this.getNotificationManager().cancel(notificationId);
    }

    /**
     * Must run before posting with CHANNEL_ID on API 26 and up. Creating an existing channel again
     * does not change its importance.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void createChannel() {
        android.app.NotificationChannel channel = new android.app.NotificationChannel(CHANNEL_ID, CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_DEFAULT);
        this.getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Uses the builder without a channel id and sets the platform's stat_notify_more icon;
     * auto-cancel removes the notification when it is tapped. The caller must build and post it.
     */
    public NotificationCompat.Builder buildNotification(String title, String contentText) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    /**
     * 展示通知
     *
     * @param notificationId 通知id
     * @param smallIconId    小图标
     * @param views          自定义布局
     * @param pendingIntent  点击事件
     * @param isOngoing      是否常驻
     */
    public void showNotification(int notificationId, int smallIconId, RemoteViews views, PendingIntent pendingIntent, boolean isOngoing) {
        // Passes autoCancel as false, so a tap does not dismiss the notification.
        showNotificationWithFlags(notificationId, smallIconId, views, pendingIntent, isOngoing, false);
    }

    public void showNotificationWithFlags(int notificationId, int smallIconId, RemoteViews views, PendingIntent pendingIntent, boolean isOngoing, boolean autoCancel) {
        Notification notification;
        // Channels exist only from API 26. The channel is created again on every show, which
        // Android treats as an update of the existing channel. The builder gets isOngoing only in
        // this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建NotificationChannel，使通知可以正常展示
            createChannel();
            notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContent(views)
                    .setSmallIcon(smallIconId)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(autoCancel)
                    .setOngoing(isOngoing)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(getApplicationContext())
                    .setContent(views)
                    .setSmallIcon(smallIconId)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(autoCancel)
                    .build();
        }
        // An ongoing notification gets FLAG_NO_CLEAR on every API level, so the user cannot swipe
        // it away; the others can be cleared.
        if (isOngoing) {
            notification.flags |= android.app.Notification.FLAG_NO_CLEAR;
        }

        this.getNotificationManager().notify(notificationId, notification);
    }
}
