package zenrelor.darna.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.WebViewActivity;

public final class NotificationHelper {
    private final int notificationId = 761;
    private final String defaultTitle = "You've unseen messages";

    public NotificationHelper(){

    }

    private static Notification buildNotification(Context context, String title, String content, String commerceUrl,
                                                  int type, PendingIntent pendingIntent) {
        NotificationCompat.Builder mBuilder = null;
        Intent intent = null;
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);

        String deepLink = AppUtils.store.getDeepLink();
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication Creation is started",context);
        if (title != null && !title.equals("null")) {
            if (AppUtils.store.getNotificationIcon() == -911) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication icon is  null",context);
            } else {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication icon is not  null",context);
                try {
                    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), AppUtils.store.getNotificationIcon());
                    mBuilder = new NotificationCompat.Builder(context)
                            .setLargeIcon(icon)
                            .setSmallIcon(AppUtils.store.getNotificationSmallIcon())
                            .setContentTitle(title)
                            .setContentText(content);
                } catch (Exception e) {
                    try {
                        mBuilder = new NotificationCompat.Builder(context)
                                .setSmallIcon(AppUtils.store.getNotificationIcon())
                                .setContentTitle(title)
                                .setContentText(content);
                    } catch (Exception fallbackError) {
                        // the builder stays null
                    }
                }
            }
        }else {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication title not null",context);
            if (AppUtils.store.getNotificationIcon() == -911) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication icon is  null",context);
            } else {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication icon is not  null",context);
                try {
                    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), AppUtils.store.getNotificationIcon());
                    mBuilder = new NotificationCompat.Builder(context)
                            .setLargeIcon(icon)
                            .setSmallIcon(AppUtils.store.getNotificationSmallIcon())
                            .setContentTitle("You've unseen messages")
                            .setContentText(content);
                } catch (Exception e) {
                    try {
                        mBuilder = new NotificationCompat.Builder(context)
                                .setSmallIcon(AppUtils.store.getNotificationIcon())
                                .setContentTitle("You've unseen messages")
                                .setContentText(content);
                    } catch (Exception fallbackError) {
                        // the builder stays null
                    }
                }
            }
        }

        NotificationCompat.Style myExpandableStyle = null;
        if (mBuilder == null) {
            // No builder to style when the stored icon equals -911.
        } else if (type == 1) {
            String bigText = AppUtils.store.getBigTextNoti();
            myExpandableStyle = new NotificationCompat.BigTextStyle().bigText(bigText);
            mBuilder.setStyle(myExpandableStyle);
        } else if (type == 2) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    AppUtils.store.getNotificationIcon());
            myExpandableStyle = new NotificationCompat.BigPictureStyle().bigPicture(icon);
            mBuilder.setStyle(myExpandableStyle);

        } else if (type == 3) {
            myExpandableStyle = new NotificationCompat.InboxStyle()
                    .addLine(AppUtils.store.getInboxFirstLine())
                    .addLine(AppUtils.store.getInboxSecondLine())
                    .setSummaryText(AppUtils.store.getInboxSummaryLine());
            mBuilder.setStyle(myExpandableStyle);
        }

        AppUtils
                .log(1,
                        String.valueOf(Thread.currentThread().getStackTrace()[2]
                                .getLineNumber()),
                        "Notification",
                        AppUtils.store
                                .getNotificationTriggerClass(),
                        context
                );

        if (!deepLink.equals("null")) {

            try {
                Class<?> notifierClass = Class
                        .forName("zenrelor.darna.utils.Notifier");
                intent = new Intent(context, notifierClass);
            } catch (Exception e) {
            }

            try {
                if (title != null && !title.equals("null")) {
                    intent.putExtra("title", title);
                }
                if (content != null && !content.equals("null")) {
                    intent.putExtra("content", content);
                }
                if (commerceUrl != null && !commerceUrl.equals("null")) {
                    intent.putExtra("commerceUrl", commerceUrl);
                }
                intent.putExtra("deepLink",deepLink);
            } catch (Exception e) {
                AppUtils
                        .log(
                                2,
                                String.valueOf(Thread.currentThread()
                                        .getStackTrace()[2].getLineNumber()),
                                "Notification",
                                "Intent can not be created line 132", context
                        );
                AppUtils
                        .log(
                                2,
                                String.valueOf(Thread.currentThread()
                                        .getStackTrace()[2].getLineNumber()),
                                "Notification",
                                e.toString(), context
                        );
            }
            try {
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentIntent(contentIntent);
                mBuilder.setDeleteIntent(pendingIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.getExtras();

                long[] v = {2000,1000,2000,1000};
                mBuilder.setVibrate(v);
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(notification);

                // retrieve the instance of notification manager
                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // create and display notification
                mNotificationManager.notify(761, mBuilder.build());

                return mBuilder.build();
            } catch (Exception e) {
                System.out.println("problem");
            }
            return null;
        } else {
            if (AppUtils.store.getNotificationTriggerClass().equals("null")
                    || AppUtils.store.getNotificationTriggerClass()
                    .equals("zenrelor.darna.services.WebViewActivity")) {
                try {
                    intent = new Intent(context, WebViewActivity.class);
                } catch (Exception e) {
                    AppUtils
                            .log(
                                    2,
                                    String.valueOf(Thread.currentThread()
                                            .getStackTrace()[2].getLineNumber()),
                                    "Notification",
                                    "Intent can not be created line 99", context
                            );
                }
            } else {
                try {
                    Class<?> notifierClass = Class
                            .forName(AppUtils.store
                                    .getNotificationTriggerClass());
                    intent = new Intent(context, notifierClass);
                } catch (ClassNotFoundException e) {
                    AppUtils
                            .log(
                                    1,
                                    String.valueOf(Thread.currentThread()
                                            .getStackTrace()[2].getLineNumber()),
                                    "Notification",
                                    "Intent can not be created line 90", context
                            );
                    e.printStackTrace();
                }
            }

            try {
                if (title != null && !title.equals("null")) {
                    intent.putExtra("title", title);
                }
                if (content != null && !content.equals("null")) {
                    intent.putExtra("content", content);
                }
                if (commerceUrl != null && !commerceUrl.equals("null")) {
                    intent.putExtra("commerceUrl", commerceUrl);
                }
            } catch (Exception e) {
                AppUtils
                        .log(
                                2,
                                String.valueOf(Thread.currentThread()
                                        .getStackTrace()[2].getLineNumber()),
                                "Notification",
                                "Intent can not be created line 132", context
                        );
                AppUtils
                        .log(
                                2,
                                String.valueOf(Thread.currentThread()
                                        .getStackTrace()[2].getLineNumber()),
                                "Notification",
                                e.toString(), context
                        );
            }

            try {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent contentIntent = PendingIntent.getActivity(
                        context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


                mBuilder.setContentIntent(contentIntent);
                mBuilder.setDeleteIntent(pendingIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.getExtras();
                long[] v = {2000, 1000, 2000, 1000};
                mBuilder.setVibrate(v);
                Uri notification = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(notification);

                // retrieve the instance of notification manager
                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // create and display notification
                mNotificationManager.notify(761, mBuilder.build());
                return mBuilder.build();
            } catch (Exception e) {
                System.out.println("problem");
            }
            return null;
        }

    }

    public static void show(Context context, String title, String content, String commerceUrl, int type) {
        if (Build.VERSION.SDK_INT >= 26){
            try {
                NotificationHelper2 notificationHelper2 = new NotificationHelper2(context, true);
                android.app.Notification.Builder n  = NotificationHelper2.buildNotification(context,title,content,commerceUrl,type);
                notificationHelper2.showNotification(n);
            } catch (Exception e) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication can not be created. BIG PROBLEM",context);
            }
        } else {
            try {
                buildNotification(context, title, content, commerceUrl, type, null);
            } catch (Exception e) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication can not be created. BIG PROBLEM", context);
            }
        }

    }

    public static android.app.Notification createNotification(Context context, String title, String content, String commerceUrl, int type) {
        PendingIntent pendingIntent = null;
        try {
            Class<?> notifierClass = Class.forName("zenrelor.darna.utils.NotificationDismissReceiver");
            Intent intent = new Intent(context, notifierClass);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= 26){
            try {
                new NotificationHelper2(context, false);
                android.app.Notification.Builder b  = NotificationHelper2.buildForegroundNotification(context,title,content,commerceUrl,type);
                b.setDeleteIntent(pendingIntent);
                return b.build();
            } catch (Exception e) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication can not be created. BIG PROBLEM " + e.toString(), context);
                return null;
            }
        } else {
            try {
                return buildNotification(context,title,content,commerceUrl,type,pendingIntent);
            } catch (Exception e) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Notification", "Notication can not be created. BIG PROBLEM " + e.toString(), context);
                return null;
            }
        }
    }
}
