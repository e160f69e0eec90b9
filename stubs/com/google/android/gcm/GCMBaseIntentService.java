// Stands in for the GCM client library's service base (com.google.android.gcm.GCMBaseIntentService):
// the app's push-message service; each intent the GCM service delivers reaches onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		// Every intent goes to onMessage here; the library sends registration intents to
		// onRegistered instead.
		onMessage(getApplicationContext(), intent);
	}

	/** A push message arrived; its fields are the intent's extras. */
	protected abstract void onMessage(Context context, Intent intent);
}
