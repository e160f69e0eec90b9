/*
 * Turns one push payload map into an action, based on its "type" value. The constructor reads the
 * type once and keeps the map and context, and onReceiver then dispatches. "update" calls
 * runActionUpdate, and "open" launches another installed package. Any other type posts a
 * notification, after first loading the optional image with Picasso on the main thread.
 */
package info.lantatix.gcm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import info.lantatix.cotuong.R;
import info.lantatix.gcm.activity.GcmActivity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GCMReceiver {
	public final static String TYPE_OPENLINK = "openlink";
	public final static String TYPE_DIALOG_OPENLINK = "dialogopenlink";
	public final static String TYPE_IMEDIATE_DIALOG_OPENLINK = "immediate_dialogopenlink";
	public final static String TYPE_IMEDIATE_DIALOG_DOWNAPP = "immediate_dialogdownapp";
	public final static String TYPE_DIALOG_DOWNAPP = "dialogdownapp";
	public final static String TYPE_UPDATE_NOTIFY = "update_notify";
	public final static String TYPE_UPDATE = "update";
	public final static String TYPE_OPENAPP = "open";
	public final static String TYPE_OPENAPP_NOTIFY = "open_notify";
	private final String TAG = "GCMReceiver";
	private Map<String, String> mData;
	private String mType;
	private Context mContext;
	// Picasso holds its targets weakly: keep each one until its load ends
	private static final Set<Target> pendingTargets = new HashSet<>();

	public GCMReceiver(Context context, Map<String, String> data) {
		mData = data;
		// Read once here, so later changes to the map do not change how onReceiver dispatches.
		mType = data.get(Const.INTENT_EXTRA_NOTIFICATION_TYPE);
		mContext = context;
		Log.i(TAG,
				"data "
						+ mData
						.get(Const.INTENT_EXTRA_NOTIFICATION_TYPE) + " "
						+mData
						.get(Const.INTENT_EXTRA_NOTIFICATION_MESSAGE));
	}

	public void onReceiver() {
		// The literal text "null" counts as a missing type, so such payloads are dropped without
		// any notification.
		if (mType == null || mType.equals("null"))
			return;
		if (mType.equals(TYPE_UPDATE)) {
			runActionUpdate(true, null);
		} else if (mType.equals(TYPE_OPENAPP)) {
			openApp();
		} else {
			final String image = mData
					.get(Const.INTENT_EXTRA_NOTIFICATION_IMAGE);
			// With no image, or an empty image, the notification is posted at once and with no
			// bitmap.
			if (image == null || image.isEmpty()) {
				createNotification(null);
			} else {
				// Show the notification once the image has loaded (or failed)
				final Target target = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg) {
						// Both callbacks release the strong reference before posting, so each
						// target is removed from the set exactly once.
						pendingTargets.remove(this);
						createNotification(bitmap);
					}
					
					@Override
					public void onBitmapFailed(Drawable arg0) {
						pendingTargets.remove(this);
						createNotification(null);
					}

					@Override
					public void onPrepareLoad(Drawable arg0) {
						
					}
				};
				//Post this action to the UI thread
				Handler uiHandler=new Handler(Looper.getMainLooper());
				// Picasso's into() must be called on the main thread, so the load is posted to the
				// main looper even when onReceiver runs on a background thread.
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// Added before the load starts, so the target is already held when a
						// callback fires.
						pendingTargets.add(target);
						Picasso.with(mContext).load(image).into(target);
					}
				});
			}

		}
	}

	/**
	 * Builds the GcmActivity intent from five payload fields: type, url, message, content and
	 * packagename. The image key is not copied into it. The title is the app name and the ticker
	 * is the message. picture is the loaded bitmap, or null when there is no image or the load
	 * failed.
	 */
	private void createNotification(Bitmap picture) {
		Log.i(TAG, "createNotification");
		// get values
		int icon = R.drawable.icon;
		String tickerText = mData.get(Const.INTENT_EXTRA_NOTIFICATION_MESSAGE);
		String contentTitle = mContext.getString(R.string.app_name);

		// Intent action with bundle extra
		Intent notificationIntent = new Intent(mContext, GcmActivity.class);
		notificationIntent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_TYPE, mData
				.get(Const.INTENT_EXTRA_NOTIFICATION_TYPE));
		notificationIntent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_URL, mData
				.get(Const.INTENT_EXTRA_NOTIFICATION_URL));
		notificationIntent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_MESSAGE,
				mData.get(Const.INTENT_EXTRA_NOTIFICATION_MESSAGE));
		notificationIntent.putExtra(Const.INTENT_EXTRA_NOTIFICATION_CONTENT,
				mData.get(Const.INTENT_EXTRA_NOTIFICATION_CONTENT));
		notificationIntent.putExtra(
				Const.INTENT_EXTRA_NOTIFICATION_PACKETNAME,
				mData.get(Const.INTENT_EXTRA_NOTIFICATION_PACKETNAME));
		Log.i(TAG, "getAction data receiver" + notificationIntent.getExtras());

		NotificationUtil.showNotification(mContext, icon, picture,
				contentTitle, tickerText, notificationIntent);
	}

	public void runActionUpdate(boolean fromNotification, Activity mActivity) {

	}

	/**
	 * Any exception from the package lookup or from startActivity is swallowed. A missing or
	 * unknown package therefore does nothing.
	 */
	private void openApp() {
		String packagename = mData
				.get(Const.INTENT_EXTRA_NOTIFICATION_PACKETNAME);
		try {
			PackageManager packageManager = mContext
					.getPackageManager();
			Intent intent = packageManager
					.getLaunchIntentForPackage(packagename);

			mContext.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
