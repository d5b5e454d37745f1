package zenrelor.darna.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import android.graphics.BitmapFactory;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.WebViewActivity;

/**
 * Wraps the given context. Constructing it registers one of two notification channels, "bildirim"
 * (high importance, public on the lock screen) or "fgservice" (minimum importance, hidden on the
 * lock screen). The static builders below post to these channels by id.
 */
public final class NotificationHelper2 extends ContextWrapper {
    private final String defaultTitle = "You've unseen messages";

    private final int notificationId = 761;
    private NotificationManager notificationManager;

    public NotificationHelper2(Context base, boolean isMainChannel) {
        super(base);
        {
            NotificationChannel channel;
            if (isMainChannel) {
                channel = new NotificationChannel("bildirim", "ZenreLor", NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.GREEN);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableVibration(true);
                channel.enableLights(true);
                channel.setVibrationPattern(new long[]{2000, 1000, 2000, 1000});
            } else {
                channel = new NotificationChannel("fgservice", "FGZenreLor", NotificationManager.IMPORTANCE_MIN);
                channel.setLightColor(Color.GREEN);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.enableVibration(false);
                channel.enableLights(false);
            }


            // A channel must exist before anything posted to it can show. Registering an id that
            // already exists does not change its importance, lights or vibration, so the settings
            // above apply only the first time each id is created.
            getNotificationManager().createNotificationChannel(channel);
        }

    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Returns a builder and does not post it. Returns null when the stored icon equals -911. Style
     * 1 adds stored big text, 2 adds a big picture decoded from the stored icon resource, and 3
     * adds two stored inbox lines plus a summary. Any other style keeps the default layout.
     */
    public static Notification.Builder buildNotification(Context mCon, String title, String notiMsg, String url, int style) {

        if (AppUtils.store == null) {
            Boolean check = false;
            AppUtils.store = new DarnaPreferences(mCon);
        }
        String deepLinkState = AppUtils.store.getDeepLink();
        Notification.Builder builder = null;
        // The literal text "null" counts as absent, the same as a real null. When a title is
        // given, it is displayed.
        if (title != null && !title.equals("null")) {
            if (AppUtils.store.getNotificationIcon() != -911) {
                try {
                    Bitmap icon = BitmapFactory.decodeResource(mCon.getResources(), AppUtils.store.getNotificationIcon());
                    builder = new Notification.Builder(mCon, "bildirim")
                            .setLargeIcon(icon)
                            .setSmallIcon(AppUtils.store.getNotificationSmallIcon())
                            .setContentTitle(title)
                            .setContentText(notiMsg);
                } catch (Exception e) {
                    // This fallback drops the large icon and uses the large-icon resource as the
                    // small icon.
                    try {
                        builder = new Notification.Builder(mCon, "bildirim")
                                .setSmallIcon(AppUtils.store.getNotificationIcon())
                                .setContentTitle(title)
                                .setContentText(notiMsg);
                    } catch (Exception e1) {
                        builder = null;
                    }
                }
            } else {
                builder = null;
            }
        } else {
            // With no usable title, the fixed "You've unseen messages" text is shown instead.
            if (AppUtils.store.getNotificationIcon() != -911) {
                try {
                    Bitmap icon = BitmapFactory.decodeResource(mCon.getResources(), AppUtils.store.getNotificationIcon());
                    builder = new Notification.Builder(mCon, "bildirim")
                            .setLargeIcon(icon)
                            .setSmallIcon(AppUtils.store.getNotificationSmallIcon())
                            .setContentTitle("You've unseen messages")
                            .setContentText(notiMsg);
                } catch (Exception e) {
                    try {
                        builder = new Notification.Builder(mCon, "bildirim")
                                .setSmallIcon(AppUtils.store.getNotificationIcon())
                                .setContentTitle("You've unseen messages")
                                .setContentText(notiMsg);
                    } catch (Exception e1) {
                        builder = null;
                    }
                }
            } else {
                builder = null;
            }
        }
        if (builder == null) {
            // No builder to style when the stored icon equals -911.
        } else if (style == 1) {
            Notification.BigTextStyle bigText = new Notification.BigTextStyle();
            bigText.bigText(AppUtils.store.getBigTextNoti());
            builder.setStyle(bigText);
        } else if (style == 2) {
            Notification.BigPictureStyle bigPicture = new Notification.BigPictureStyle();
            bigPicture.bigPicture(BitmapFactory.decodeResource(mCon.getResources(), AppUtils.store.getNotificationIcon()));
            builder.setStyle(bigPicture);
        } else if (style == 3) {
            Notification.InboxStyle inboxstyle = new Notification.InboxStyle();
            inboxstyle.addLine(AppUtils.store.getInboxFirstLine());
            inboxstyle.addLine(AppUtils.store.getInboxSecondLine());
            inboxstyle.setSummaryText(AppUtils.store.getInboxSummaryLine());
            builder.setStyle(inboxstyle);
        }
        // When a deep link is stored, a tap sends a broadcast to the class loaded by name,
        // carrying the deep link. Otherwise a tap starts an activity.
        if (!deepLinkState.equals("null")) {
            Intent resultIntent = null;
            try {
                resultIntent = new Intent(mCon, Class.forName("zenrelor.darna.utils.Notifier"));
            } catch (Exception e) {
            }
            try {
                if (title != null && !title.equals("null")) {
                    resultIntent.putExtra("title", title);
                }
                if (notiMsg != null && !notiMsg.equals("null")) {
                    resultIntent.putExtra("content", notiMsg);
                }
                if (url != null && !url.equals("null")) {
                    resultIntent.putExtra("commerceUrl", url);
                }
                resultIntent.putExtra("deepLink", deepLinkState);
            } catch (Exception e) {
            }
            try {
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching
                // PendingIntent. Only the most recently built extras are ever delivered.
                PendingIntent resultPendingIntent = PendingIntent.getBroadcast(mCon, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(resultPendingIntent);
                builder.setAutoCancel(true);
                builder.setColor(Color.parseColor("#123456"));
                // Same pattern as the main channel: 2 s on, 1 s off, repeated twice.
                builder.setVibrate(new long[]{2000, 1000, 2000, 1000});
            } catch (Exception e) {
                System.out.println("problem");
            }
        } else {
            Intent resultIntent = null;
            if (AppUtils.store.getNotificationTriggerClass().equals("null") || AppUtils.store.getNotificationTriggerClass().equals("zenrelor.darna.services.WebViewActivity")) {
                try {
                    resultIntent = new Intent(mCon, WebViewActivity.class);
                } catch (Exception e) {

                }
            } else {
                try {
                    resultIntent = new Intent(mCon, Class.forName(AppUtils.store.getNotificationTriggerClass()));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (title != null && !title.equals("null")) {
                    resultIntent.putExtra("title", title);
                }
                if (notiMsg != null && !notiMsg.equals("null")) {
                    resultIntent.putExtra("content", notiMsg);
                }
                if (url != null && !url.equals("null")) {
                    resultIntent.putExtra("commerceUrl", url);
                }
            } catch (Exception e) {
            }
            try {
                // Required so the activity can be started from a context that is not an activity.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(mCon, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(resultPendingIntent);
                builder.setAutoCancel(true);
                builder.setColor(Color.parseColor("#123456"));
                builder.setVibrate(new long[]{2000, 1000, 2000, 1000});
            } catch (Exception e) {
                System.out.println("problem");
            }
        }
        return builder;
    }

    /**
     * Mirrors buildNotification, but posts on the "fgservice" channel. It reads the foreground
     * icon, title, deep link and trigger class, shows no large icon, and clears vibration. As
     * there, it returns null when the stored icon equals -911.
     */
    public static Notification.Builder buildForegroundNotification(Context mCon, String title, String notiMsg, String url, int style) {
        if (AppUtils.store == null) {
            Boolean check = false;
            AppUtils.store = new DarnaPreferences(mCon);
        }
        String deepLinkState = AppUtils.store.readValue("foregroundDeepLinkState");
        if (deepLinkState.equals("null")) {
            deepLinkState = "null";
        }
        Notification.Builder builder = null;
        if (title != null && !title.equals("null")) {
            if (AppUtils.store.getForegroundNotificationIcon() != -911) {
                try {
                    BitmapFactory.decodeResource(mCon.getResources(), AppUtils.store.getForegroundNotificationIcon());
                    builder = new Notification.Builder(mCon, "fgservice")
                            .setSmallIcon(AppUtils.store.getForegroundNotificationIcon())
                            .setContentTitle(title)
                            .setContentText(notiMsg);
                } catch (Exception e) {
                    try {
                        builder = new Notification.Builder(mCon, "fgservice")
                                .setSmallIcon(AppUtils.store.getForegroundNotificationIcon())
                                .setContentTitle(title)
                                .setContentText(notiMsg);
                    } catch (Exception e1) {
                        builder = null;
                    }
                }
            } else {
                builder = null;
            }
        } else {
            if (AppUtils.store.getForegroundNotificationIcon() != -911) {
                try {
                    BitmapFactory.decodeResource(mCon.getResources(), AppUtils.store.getForegroundNotificationIcon());
                    builder = new Notification.Builder(mCon, "fgservice")
                            .setSmallIcon(AppUtils.store.getForegroundNotificationIcon())
                            .setContentTitle("You've unseen messages")
                            .setContentText(notiMsg);
                } catch (Exception e) {
                    try {
                        builder = new Notification.Builder(mCon, "fgservice")
                                .setSmallIcon(AppUtils.store.getForegroundNotificationIcon())
                                .setContentTitle("You've unseen messages")
                                .setContentText(notiMsg);
                    } catch (Exception e1) {
                        builder = null;
                    }
                }
            } else {
                builder = null;
            }
        }
        if (builder == null) {
            // No builder to style when the stored icon equals -911.
        } else if (style == 1) {
            Notification.BigTextStyle bigText = new Notification.BigTextStyle();
            bigText.bigText(AppUtils.store.getBigTextNoti());
            builder.setStyle(bigText);
        } else if (style == 2) {
            Notification.BigPictureStyle bigPicture = new Notification.BigPictureStyle();
            bigPicture.bigPicture(BitmapFactory.decodeResource(mCon.getResources(), AppUtils.store.getForegroundNotificationIcon()));
            builder.setStyle(bigPicture);
        } else if (style == 3) {
            Notification.InboxStyle inboxstyle = new Notification.InboxStyle();
            inboxstyle.addLine(AppUtils.store.getInboxFirstLine());
            inboxstyle.addLine(AppUtils.store.getInboxSecondLine());
            inboxstyle.setSummaryText(AppUtils.store.getInboxSummaryLine());
            builder.setStyle(inboxstyle);
        }
        if (!deepLinkState.equals("null")) {
            Intent resultIntent = null;
            try {
                resultIntent = new Intent(mCon, Class.forName("zenrelor.darna.utils.Notifier"));
            } catch (Exception e) {
            }
            try {
                if (title != null && !title.equals("null")) {
                    resultIntent.putExtra("title", title);
                }
                if (notiMsg != null && !notiMsg.equals("null")) {
                    resultIntent.putExtra("content", notiMsg);
                }
                if (url != null && !url.equals("null")) {
                    resultIntent.putExtra("commerceUrl", url);
                }
                resultIntent.putExtra("deepLink", deepLinkState);
            } catch (Exception e) {
            }
            try {
                PendingIntent resultPendingIntent = PendingIntent.getBroadcast(mCon, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(resultPendingIntent);
                builder.setAutoCancel(true);
                builder.setColor(Color.parseColor("#123456"));
                // No vibration, which keeps the foreground notification as quiet as its
                // minimum-importance channel.
                builder.setVibrate(null);
            } catch (Exception e) {
                System.out.println("problem");
            }
        } else {
            Intent resultIntent = null;
            if (AppUtils.store.readValue("foregroundNotificationTriggerClass").equals("null") || AppUtils.store.readValue("foregroundNotificationTriggerClass").equals("zenrelor.darna.services.WebViewActivity")) {
                try {
                    resultIntent = new Intent(mCon, WebViewActivity.class);
                } catch (Exception e) {

                }
            } else {
                try {
                    // The trigger class comes from its own foreground key. If the name cannot be
                    // loaded, resultIntent stays null. The catches below then skip the extras and
                    // the tap action, and the color and auto-cancel settings are not applied
                    // either.
                    String triggerClassName = AppUtils.store.readValue("foregroundNotificationTriggerClass");
                    if (triggerClassName.equals("null")) {
                        triggerClassName = "null";
                    }
                    resultIntent = new Intent(mCon, Class.forName(triggerClassName));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (title != null && !title.equals("null")) {
                    resultIntent.putExtra("title", title);
                }
                if (notiMsg != null && !notiMsg.equals("null")) {
                    resultIntent.putExtra("content", notiMsg);
                }
                if (url != null && !url.equals("null")) {
                    resultIntent.putExtra("commerceUrl", url);
                }
            } catch (Exception e) {
            }
            try {
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(mCon, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(resultPendingIntent);
                builder.setAutoCancel(true);
                builder.setColor(Color.parseColor("#123456"));
                builder.setVibrate(null);
            } catch (Exception e) {
                System.out.println("problem");
            }
        }
        return builder;
    }

    /**
     * The fixed id 12 makes each call replace the previous notification instead of stacking a new
     * one. theNoti must be non-null, and the builders above can return null.
     */
    public final void showNotification(Notification.Builder theNoti) {
        getNotificationManager().notify(12, theNoti.build());
    }
}
