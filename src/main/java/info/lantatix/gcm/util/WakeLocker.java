package info.lantatix.gcm.util;

import android.os.PowerManager;

public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	/** Lets the device sleep again if a wake lock is held. */
	public static void release() {
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		// Cleared even when the lock was no longer held.
		wakeLock = null;
	}
}
