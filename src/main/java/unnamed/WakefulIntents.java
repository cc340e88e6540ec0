/*
 * Keeps the device awake while a wakeful intent's work runs: acquire tags the intent and takes a
 * shared partial wake lock, and complete releases it for tagged intents.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Holds a wake lock while the work for a wakeful intent runs; completing the intent releases it.
 */
public final class WakefulIntents {
    public static final String EXTRA_WAKEFUL = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    private static PowerManager.WakeLock wakeLock;

    /**
     * Marks the intent as wakeful and takes the wake lock (for at most a minute) until it completes.
     */
    public static synchronized void acquire(Context context, Intent intent) {
        // Created lazily once and reused by every later acquire.
        if (wakeLock == null) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.iid.WakeLockHolder");
        }
        intent.putExtra(EXTRA_WAKEFUL, true);
        // Each acquire times out after 60000 ms even if complete is never called.
        wakeLock.acquire(60000);
    }

    /**
     * Releases the wake lock taken for a wakeful intent; any other intent changes nothing.
     */
    public static synchronized void complete(Intent intent) {
        // The isHeld check skips release once the timeout has already let the lock go.
        if (intent.getBooleanExtra(EXTRA_WAKEFUL, false) && wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
