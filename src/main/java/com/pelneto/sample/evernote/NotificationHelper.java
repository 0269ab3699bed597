/*
 * Builds and posts local notifications that open NotifiActivity, MainActivityFresco or
 * DetailActivity, and cancels alarms held in static fields. Each show method builds an activity
 * intent, wraps it in a PendingIntent with request code ALARM_TYPE_RTC, builds the notification
 * and posts it under an id: topic.id for topic and lesson notifications, 0 for the general one and
 * -1 for the topic channel one. The OnChannel variants first register channel my_channel_id_01 on
 * Android O and later. The other variants use the private builders, which share
 * getNotificationIcon and the vibration setting from SharePreUtils.
 */
package com.pelneto.sample.evernote;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelneto.sample.R;
import com.pelneto.sample.gallery.activities.DetailActivity;
import com.pelneto.sample.gallery.fresco.MainActivityFresco;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.notifi.NotifiActivity;
import com.pelneto.sample.utils.SharePreUtils;

public class NotificationHelper {

    // PRIVATE fields
    private static AlarmManager alarmManagerElapsed;
    /**
     * The managers and PendingIntents are paired by name, and each cancel method uses exactly one
     * pair.
     */
    private static AlarmManager alarmManagerRTC;
    private static AlarmManager alarmManagerStart, alarmManagerEnd;
    private static PendingIntent alarmIntentElapsed;
    private static PendingIntent alarmIntentRTC;
    private static PendingIntent alarmIntentStart;
    private static PendingIntent alarmIntentEnd;

    /**
     * Used as the request code for every PendingIntent built in this class.
     */
    public static int ALARM_TYPE_RTC = 100;
    public static int ALARM_TYPE_ELAPSED = 101;

    /**
     * Does nothing while the manager field is null; otherwise cancels any alarm that matches the
     * paired PendingIntent.
     */
    public static void cancelAlarmRTC() {
        if (alarmManagerRTC != null) {
            alarmManagerRTC.cancel(alarmIntentRTC);
        }
    }

    /**
     * Same pattern as cancelAlarmRTC, applied to the start pair.
     */
    public static void cancelAlarmScheduleStart() {
        if (alarmManagerStart != null) {
            alarmManagerStart.cancel(alarmIntentStart);
        }
    }

    /**
     * Same pattern as cancelAlarmRTC, applied to the end pair.
     */
    public static void cancelAlarmScheduleEnd() {
        if (alarmManagerEnd != null) {
            alarmManagerEnd.cancel(alarmIntentEnd);
        }
    }

    /**
     * Same pattern as cancelAlarmRTC, applied to the elapsed pair.
     */
    public static void cancelAlarmElapsed() {
        if (alarmManagerElapsed != null) {
            alarmManagerElapsed.cancel(alarmIntentElapsed);
        }
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Opens NotifiActivity with the topic name in the extra "name". Posting under topic.id means a
     * later call for the same topic replaces its notification, while different topics stack.
     */
    public static void showNotification(Context context, Topic topic) {
        Intent mainIntent = new Intent(context, NotifiActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("name", topic.name);
        Log.e("Suong id", topic.id + "");
        // setFlags overwrites the flags added just before, so after this line the intent carries
        // only FLAG_ACTIVITY_CLEAR_TOP.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A time-based action makes each intent differ under Intent.filterEquals. As a result,
        // every call gets its own PendingIntent instead of updating one that shares the same
        // request code.
        mainIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pi = PendingIntent.getActivity(context,
                ALARM_TYPE_RTC,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = buildLocalNotification(context, pi, topic)
                .build();
        NotificationHelper.getNotificationManager(context).notify(topic.id, n);
    }

    /**
     * Opens MainActivityFresco; because the id is fixed at 0, each call replaces the previous
     * general notification.
     */
    public static void showNotification(Context context) {
        Intent mainIntent = new Intent(context, MainActivityFresco.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pi = PendingIntent.getActivity(context,
                ALARM_TYPE_RTC,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = buildLocalNotification(context, pi)
                .build();
        NotificationHelper.getNotificationManager(context).notify(0, n);
    }

    /**
     * On O and later the channel is registered before posting. Registering an existing channel id
     * again does not reset settings the user has changed.
     */
    public static void showNotificationOnChannel(Context context, Topic topic) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "my_channel_id_01", "My Notifications", NotificationManager.IMPORTANCE_MAX);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // The pattern starts with no delay, vibrates 1000 ms, pauses 500 ms, then vibrates
            // 1000 ms again.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // The builder is tied to the channel id, which NotificationCompat ignores below O.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "my_channel_id_01");

        Intent mainIntent = new Intent(context, NotifiActivity.class);
        mainIntent.putExtra("name", topic.name);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pi = PendingIntent.getActivity(context,
                ALARM_TYPE_RTC,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_main))
                .setSmallIcon(R.drawable.ic_main)
                .setContentIntent(pi)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.str_update_to_view))
                .setSound(defaultSound)
                .setDefaults(Notification.DEFAULT_LIGHTS);
        if (notificationManager != null) {
            // With the fixed id -1, each call replaces the previous channel notification whatever
            // the topic.
            notificationManager.notify(-1, notificationBuilder.build());
        }
    }

    /**
     * Works like showNotification(context, topic) but opens DetailActivity with the whole topic
     * parcelled under "topic". The title and text come from the topic's name and author via
     * buildLocalNotificationLesson.
     */
    public static void showNotificationLesson(Context context, Topic topic) {
        Intent mainIntent = new Intent(context, DetailActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(Long.toString(System.currentTimeMillis()));
        Bundle bd = new Bundle();
        bd.putParcelable("topic", topic);
        mainIntent.putExtras(bd);
        PendingIntent pi = PendingIntent.getActivity(context,
                ALARM_TYPE_RTC,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = buildLocalNotificationLesson(context, topic, pi)
                .build();
        NotificationHelper.getNotificationManager(context).notify(topic.id, n);
    }

    /**
     * Channel version of the lesson notification. It posts under topic.id, so it replaces an
     * earlier notification for the same topic, and it shows the topic name upper-cased as the
     * title.
     */
    public static void showNotificationLessonOnChannel(Context context, Topic topic) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "my_channel_id_01", "My Notifications", NotificationManager.IMPORTANCE_MAX);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "my_channel_id_01");

        int id = topic.id;
        Intent mainIntent = new Intent(context, DetailActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(Long.toString(System.currentTimeMillis()));
        Bundle bd = new Bundle();
        bd.putParcelable("topic", topic);
        mainIntent.putExtras(bd);
        PendingIntent pi = PendingIntent.getActivity(context,
                ALARM_TYPE_RTC,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_main))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pi)
                .setContentTitle(topic.name.toUpperCase())
                .setContentText(topic.author)
                .setSound(defaultSound)
                .setDefaults(Notification.DEFAULT_LIGHTS);
        if (notificationManager != null) {
            notificationManager.notify(id, notificationBuilder.build());
        }
    }

    private static NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b.setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.str_update_to_view))
                .setSmallIcon(R.drawable.ic_main)
                .setVibrate(SharePreUtils.getInstance().isVibrate(context) ? new long[]{1000L, 1000L, 1000L, 1000L, 1000L} : new long[]{0})
                .setAutoCancel(true);
        // The small icon set in the chain is overwritten with getNotificationIcon's result; that
        // call also sets the accent colour on Lollipop and later.
        int icon = getNotificationIcon(b);
        b.setSmallIcon(icon);
        return b;
    }

    /**
     * Uses the topic name as title and the author as text; otherwise it matches
     * buildLocalNotification.
     */
    private static NotificationCompat.Builder buildLocalNotificationLesson(Context context, Topic topic, PendingIntent pendingIntent) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b.setContentIntent(pendingIntent)
                .setContentTitle(topic.name)
                .setContentText(topic.author)
                .setSmallIcon(R.drawable.ic_main)
                .setVibrate(SharePreUtils.getInstance().isVibrate(context) ? new long[]{1000L, 1000L, 1000L, 1000L, 1000L} : new long[]{0})
                .setAutoCancel(true);
        int icon = getNotificationIcon(b);
        b.setSmallIcon(icon);
        return b;
    }

    /**
     * Used by showNotification(context, topic). Its text is str_click_to_view instead of
     * str_update_to_view, and the builder reads nothing from topic.
     */
    private static NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent, Topic topic) {
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_main);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b.setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.str_click_to_view))
                .setSmallIcon(R.drawable.ic_main)
                .setVibrate(SharePreUtils.getInstance().isVibrate(context) ? new long[]{1000L, 1000L, 1000L, 1000L, 1000L} : new long[]{0})
                .setAutoCancel(true);
        int icon = getNotificationIcon(b);
        b.setSmallIcon(icon);
        return b;
    }

    /**
     * Returns ic_main on every version. On Lollipop and later it also sets the builder's colour to
     * 32768, so callers get the colour as a side effect of asking for the icon.
     */
    private static int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (whiteIcon) {
            notificationBuilder.setColor(32768);
            return R.drawable.ic_main;
        }
        return R.drawable.ic_main;
    }

}
