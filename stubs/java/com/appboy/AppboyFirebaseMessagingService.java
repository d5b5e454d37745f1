package com.appboy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the Braze (Appboy) SDK's Firebase push handler (com.appboy:android-sdk-ui, not served at
 * this API): only the called member. A Braze push (data key "_ab" set to "true") is shown as a notification
 * with its title ("t") and text ("a"), as the SDK's handler does; any other message is left alone (false).
 */
public class AppboyFirebaseMessagingService {

    static final String CHANNEL = "com_appboy_default_notification_channel";

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage == null || !"true".equals(remoteMessage.getData().get("_ab"))) return false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL) == null)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "General", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(remoteMessage.getData().get("t"))
                .setContentText(remoteMessage.getData().get("a"))
                .setAutoCancel(true)
                .build();
        manager.notify(remoteMessage.getData().hashCode(), notification);
        return true;
    }
}
