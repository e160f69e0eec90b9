package info.lantatix.gcm.util;

import android.content.Intent;
import android.util.Log;

import com.onesignal.OneSignal;

import info.lantatix.gcm.activity.GcmActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOpenedHandler implements
		OneSignal.NotificationOpenedHandler {
	private static final String TAG = "OpenedHandler";

	// This fires when a notification is opened by tapping on it or one is
	// received while the app is running.
	@Override
	public void notificationOpened(String message, JSONObject data,
			boolean isActive) {
		Log.v(TAG, message);
		Log.v(TAG, String.valueOf(data));
		// Content defaults to the message when the data has no content field. The image field is
		// always sent as an empty string.
		String type = "", packetname = "", image="", url = "", content = message;

		// Read the optional fields from the additional data
		if (data != null) {
			try {
				// If a field fails to parse, the fields after it keep their defaults. The fields
				// before it keep the values already read.
				if (!data.isNull("type"))
					type = data.getString("type");
				if (!data.isNull("packagename"))
					packetname = data.getString("packagename");
				if (!data.isNull("url"))
					url = data.getString("url");
				if (!data.isNull("content"))
					content = data.getString("content");
			} catch (JSONException e) {
			}
		}
		Map<String, String> parsedData = new HashMap<>();
		// Launch the activity with the notification fields as extras
		Intent intent = new Intent(GlobalApplication.getInstance(), GcmActivity.class);
		// The start comes from the application context rather than an activity, so it needs
		// NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_MESSAGE, message);
		intent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_TYPE, type);
		intent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_PACKETNAME, packetname);
		intent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_URL, url);
		intent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_IMAGE, image);
		intent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_CONTENT, content);
		GlobalApplication.getInstance().startActivity(intent);
	}
}
