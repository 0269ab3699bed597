package com.pelneto.sample.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneto.sample.alert.StaticWakeLock;

/**
 * Sent by AlarmAlertBroadcastReciever when an alarm goes off. It is delivered after that receiver
 * has taken the wake lock and posted its notification, so it releases the wake lock again.
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StaticWakeLock.lockOff(context);
    }
}
