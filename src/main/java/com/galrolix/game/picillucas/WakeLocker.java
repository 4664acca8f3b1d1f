/*
 * Holds at most one app-wide screen wake lock. acquire releases any earlier lock before creating
 * and taking a new one, and release drops it and clears the field, so repeated calls never stack
 * locks.
 */
package com.galrolix.game.picillucas;

import android.content.Context;
import android.os.PowerManager;

abstract public class WakeLocker {
    private static PowerManager.WakeLock wakeLock;
 
    public static void acquire(Context context) {
        if (wakeLock != null) wakeLock.release();
 
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock:");

        wakeLock.acquire();
    }
 
    public static void release() {
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}
