/*
 * Holds the shared keys and settings for push handling: the intent-extra keys used by the
 * notification code, the preferences file name, the registration URL template and the sender id.
 * It also decides whether the device has usable internet and starts GCM registration once per
 * install, until the server accepts it.
 */
package info.lantatix.gcm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Const {
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static String TAG = "Const";

	public static final String INTENT_EXTRA_NOTIFICATION_TYPE = "type";
	public static final String INTENT_EXTRA_NOTIFICATION_URL = "url";
	public static final String INTENT_EXTRA_NOTIFICATION_MESSAGE = "message";
	public static final String INTENT_EXTRA_NOTIFICATION_IMAGE = "image";
	public static final String INTENT_EXTRA_NOTIFICATION_CONTENT = "content";
	public static final String INTENT_EXTRA_NOTIFICATION_PACKETNAME = "packagename";
	public static final String INTENT_EXTRA_NOTIFICATION_TYPE_PREBOOK_VOUCHER = "prebook_voucher";

	/**
	 * Name of the private SharedPreferences file where GCMUtil keeps its registered-with-server
	 * flag.
	 */
	public static String PREFERENCE_NAME = "info.lantatix.altp.preferences";

	/**
	 * Returns true only when there is an active network that is connected and not roaming.
	 */
	public static boolean haveInternet(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// A null info means there is no active network at all.
		if (info == null || !info.isConnected()) {
			return false;
		}

		// Roaming connections are treated as no internet
		return !info.isRoaming();
	}

	// -------------- SERVICE URL ---------------------------------

	public static String REGISTER_GCM_URL = "https://api.notify.example/service/gcm/register/app/"
			+ 3
			+ "/gcmid/%s/imei/%s/model/%s/android_id/%s/version_code/%s/version_name/%s";

	public static int NOTIFICATION_ID = 1234;

	public static void registerGCM()
	{
		// Depends on GlobalApplication's constructor having run already, since getInstance()
		// returns the instance stored there.
		Boolean registeredGCM = GCMUtil.getRegisterGCMState(GlobalApplication.getInstance());
		Log.d("registerGCM:",""+registeredGCM);
		// The flag is written only after the server accepts the registration, so every call
		// retries registerDevice until then.
		if(!registeredGCM)
		{
			GCMUtil.registerDevice(GlobalApplication.getInstance());
		}
	}
}
