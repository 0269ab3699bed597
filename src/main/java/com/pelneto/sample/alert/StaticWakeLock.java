package com.pelneto.sample.alert;

import android.content.Context;
import android.os.PowerManager;

/**
 * One wake lock shared by the alarm receivers: lockOn wakes the screen when an alarm goes off,
 * lockOff lets it sleep again.
 */
public class StaticWakeLock {

    private static PowerManager.WakeLock wakeLock = null;

    public static void lockOn(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "sample:alarm");
            wakeLock.acquire();
        }
    }

    public static void lockOff(Context context) {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }
}
