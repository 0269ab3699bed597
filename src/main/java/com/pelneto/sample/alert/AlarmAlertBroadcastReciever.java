/*
 * Handles an alarm broadcast that carries an Alarm under the "alarm" extra. It sends a broadcast
 * to AlarmServiceBroadcastReciever, calls StaticWakeLock.lockOn, and posts a plain notification
 * that opens NotifiActivity with the name of one favourite topic. Favourites are read from the
 * topic table in Application.database and shown in turn, using an index kept through SharePreUtils
 * and read by getNotificationIndex.
 */
package com.pelneto.sample.alert;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.pelneto.sample.Application;
import com.pelneto.sample.R;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.model.Alarm;
import com.pelneto.sample.notifi.NotifiActivity;
import com.pelneto.sample.service.AlarmServiceBroadcastReciever;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmAlertBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An explicit broadcast to AlarmServiceBroadcastReciever, sent before the notification is
        // built.
        context.sendBroadcast(new Intent(context, AlarmServiceBroadcastReciever.class), null);
        StaticWakeLock.lockOn(context);
        Bundle bundle = intent.getExtras();
        Alarm alarm = (Alarm) bundle.getSerializable("alarm");
        createNotification(context, alarm);
    }

    public void createNotification(Context context, Alarm alarm) {
        List<Topic> topics = getFavourites();
        // With no favourites no notification is posted and the stored index stays as it was.
        if(topics == null || topics.size() <= 0) {
            return;
        }
        Intent notificationIntent = new Intent(context, NotifiActivity.class);
        int index = SharePreUtils.getInstance().getNotificationIndex(context);
        Topic topic = null;
        // Past the end the list starts again: with 3 favourites and index 5, item 0 is shown and 0
        // is stored, and the increment at the end turns that into 1. Inside the range, index 1
        // shows item 1 and stores 2.
        if(index < topics.size()) {
            topic = topics.get( index);
        } else {
            topic = topics.get(0);
            SharePreUtils.getInstance().saveNotificationIndex(context, 0);
        }
        notificationIntent.putExtra("name", topic.name);
        // The current time, cast to int, is the request code, so each notification gets its own
        // PendingIntent and keeps its own name extra.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
        // Vibration is a pattern of 1000 ms steps when the alarm has it enabled, otherwise a
        // single zero.
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle("Trích dẫn online")
                .setContentText("Click vào để xem trích dẫn trong ngày!")
                .setSmallIcon(R.drawable.ic_main).setVibrate(alarm.getVibrate() ? new long[]{1000, 1000, 1000, 1000, 1000} : new long[]{0})
                .setContentIntent(contentIntent);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setAutoCancel(true);
        // The notification id is the alarm's id, so a later firing of the same alarm replaces its
        // earlier notification.
        nm.notify(alarm.getId(), builder.getNotification());
        // Reads the index again so that the reset to 0 above is what gets incremented.
        SharePreUtils.getInstance().saveNotificationIndex(context, SharePreUtils.getInstance().getNotificationIndex(context)+1);
    }

    public List<Topic> getFavourites() {
        List<Topic> topics = new ArrayList<>();
        String sql = "select * from topic where favourite = 1";
        Cursor cursor = Application.database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));

            Topic topic = new Topic();
            topic.name = name;
            topic.id = id;

            topics.add(topic);
        }
        cursor.close();
        return topics;
    }

    public List<Topic> getAllTopic() {
        List<Topic> topics = new ArrayList<>();
        // Same pattern as getFavourites, but selects the rows with show = 1.
        String sql = "select * from topic where show = 1";
        Cursor cursor = Application.database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));

            Topic topic = new Topic();
            topic.name = name;
            topic.id = id;

            topics.add(topic);
        }
        cursor.close();
        return topics;
    }

}
