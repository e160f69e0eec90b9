// Stands in for the OneSignal SDK (com.onesignal.OneSignal, the old API): init keeps the app's
// handler, and a notification opened (handleNotificationOpened, what the OneSignal service triggers)
// reaches it.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {
	private static NotificationOpenedHandler openedHandler;
	private static boolean notificationsWhenActive;

	public interface NotificationOpenedHandler {
		void notificationOpened(String message, JSONObject additionalData, boolean isActive);
	}

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static void enableNotificationsWhenActive(boolean enable) {
		notificationsWhenActive = enable;
	}

	public static void handleNotificationOpened(String message, JSONObject additionalData, boolean isActive) {
		if (openedHandler != null)
			openedHandler.notificationOpened(message, additionalData, isActive);
	}

	public static final class Builder {
		private boolean autoPromptLocation;
		private NotificationOpenedHandler handler;

		public Builder setAutoPromptLocation(boolean enable) {
			autoPromptLocation = enable;
			return this;
		}

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			this.handler = handler;
			return this;
		}

		public void init() {
			openedHandler = handler;
		}
	}
}
