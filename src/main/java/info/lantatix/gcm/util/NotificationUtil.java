package info.lantatix.gcm.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

public class NotificationUtil {
	/**
	 * Posts the notification under Const.NOTIFICATION_ID, replacing the previous one. Tapping it
	 * opens the intent; the picture, when given, is the large icon and the expanded picture.
	 */
	public static void showNotification(Context context, int icon, Bitmap picture,
			String title, String text, Intent intent) {
		// Request code 0 with FLAG_UPDATE_CURRENT: a matching pending intent already posted gets
		// this intent's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(icon).setTicker(text).setContentTitle(title)
				.setContentText(text).setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);
		if (picture != null) {
			builder.setLargeIcon(picture);
			// BigPictureStyle needs API 16. Older devices show only the large icon.
			if (Build.VERSION.SDK_INT >= 16)
				builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The same id means a new message replaces the shown one rather than adding another.
		manager.notify(Const.NOTIFICATION_ID, builder.getNotification());
	}
}
