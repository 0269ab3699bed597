/*
 * Schedules and cancels a repeating broadcast to MyAlarmReceiver whose period comes from the hour
 * and minute stored through SharePreUtils. create and cancelAlarm build the same Intent (same
 * receiver class, action and request code), so the PendingIntent made in cancelAlarm matches the
 * one create registered and AlarmManager.cancel removes it. create also enables the receiver
 * component, and cancelAlarm disables it.
 */
package com.pelneto.sample.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.pelneto.sample.utils.SharePreUtils;

public class AlarmUtils {

    /**
     * Shared by create and cancelAlarm; matching their PendingIntents depends on this value and
     * the action string being identical in both methods.
     */
    private static int REQUEST_CODE = 1;
    public static void create(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(context, MyAlarmReceiver.class);
        intentAlarm.setAction("ACTION_ALARM_NOTIFICATION");

        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, REQUEST_CODE, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
        int hour = SharePreUtils.getInstance().getNumberHourInfo(context);
        int minute = SharePreUtils.getInstance().getNumberMinuteInfo(context);
        // Period in seconds: 1 hour 30 minutes gives 1800 + 3600 = 5400 s, which becomes 5,400,000
        // ms below.
        int intervalSeconds = minute * 60;
        if (hour != 0) {
            intervalSeconds += hour * 60 * 60;
        }
        int intervalMillis = intervalSeconds * 1000;
        if (am != null) {
            // Removes any alarm already registered for this PendingIntent before the new schedule
            // is set, so calling create again changes the period rather than stacking alarms.
            am.cancel(pendingIntent);
            // ELAPSED_REALTIME counts from boot and does not wake the device; the first firing
            // comes one full interval from now, then one every interval.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pendingIntent);
            setAlarmReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        }
    }

    public static void cancelAlarm(Context context) {
        // If the alarm has been set, cancel it.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(context, MyAlarmReceiver.class);
        intentAlarm.setAction("ACTION_ALARM_NOTIFICATION");

            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(context, REQUEST_CODE, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
            if (am != null) {
                am.cancel(pendingIntent);
                // Disable the alarm receiver.
                setAlarmReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
            }
    }

    /**
     * DONT_KILL_APP keeps the app process alive while the receiver's enabled state changes.
     */
    private static void setAlarmReceiverEnabled(Context context, int componentEnabledState) {
        ComponentName receiver = new ComponentName(context, MyAlarmReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                componentEnabledState,
                PackageManager.DONT_KILL_APP);
    }

}
