/*
 * An Application subclass that keeps a static reference to itself, so static helpers can reach a
 * context. At startup it triggers GCM registration, then sets up a Google Analytics tracker and
 * OneSignal with the notification-opened handler. The constructor must run before onCreate, which
 * it does, because registration reads the stored instance. The accessors supply the device and app
 * values that fill the registration URL.
 */
package info.lantatix.gcm.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;

public class GlobalApplication extends Application {
	private static GlobalApplication _application;
	// Google Analytics Property iD
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs on the main thread before analytics setup. registerDevice returns at once when
		// offline, and the server call itself runs in an AsyncTask.
		Const.registerGCM();
		analytics = GoogleAnalytics.getInstance(this);
		analytics.setLocalDispatchPeriod(120); // 2min
		tracker = analytics.newTracker(PROPERTY_ID);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
		// Verbose analytics logging
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

		// OneSignal Initialization
		OneSignal.startInit(this).setAutoPromptLocation(true).setNotificationOpenedHandler(new NotificationOpenedHandler()).init();

		OneSignal.enableNotificationsWhenActive(true);
	}

	public static GlobalApplication getInstance() {
		return _application;
	}

	/**
	 * Stores the instance so that static code can reach it through getInstance(). This runs before
	 * onCreate, which calls registerGCM.
	 */
	public GlobalApplication() {
		_application = this;
	}

	/**
	 * Passes through TelephonyManager.getDeviceId. Its result fills the imei slot of the
	 * registration URL.
	 */
	public String getEmeiInfo() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public String getAndroidId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Falls back to 0 if the package lookup fails.
	 */
	public int getAppVersionCode() {
		int appVersion = 0;

		PackageManager appManager = getPackageManager();
		try {
			PackageInfo appPackage = appManager.getPackageInfo(
					getPackageName(), 0);
			appVersion = appPackage.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appVersion;
	}

	/**
	 * Falls back to "" if the package lookup fails.
	 */
	public String getAppVersionName() {
		String appName = "";

		PackageManager appManager = getPackageManager();
		try {
			PackageInfo appPackage = appManager.getPackageInfo(
					getPackageName(), 0);
			appName = appPackage.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appName;
	}

	/**
	 * "full" prefixes the capitalized manufacturer unless the model already starts with it. For
	 * example, "abc" with model "X1" gives "Abc X1", and model "abc X1" gives "Abc X1".
	 * "manufacture" returns the manufacturer as is. Any other key strips the manufacturer, so "abc
	 * X1" gives " X1", keeping the leading space. The startsWith checks are case-sensitive.
	 */
	public String getDeviceName(String key) {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;

		if (key.equals("full")) {
			if (model.startsWith(manufacturer)) {
				model = capitalize(model);
			} else {
				model = capitalize(manufacturer) + " " + model;
			}
		} else if (key.equals("manufacture")) {
			model = manufacturer;
		} else {
			if (model.startsWith(manufacturer)) {
				model = model.replace(manufacturer, "");
			}
		}

		return model;
	}

	/**
	 * Only the first character is uppercased and the rest is left unchanged. Null or empty input
	 * gives "".
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

}
