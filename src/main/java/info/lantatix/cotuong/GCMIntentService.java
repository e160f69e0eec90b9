package info.lantatix.cotuong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;

import info.lantatix.gcm.util.GCMReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the app's push messages: the message's fields (the intent extras) go to GCMReceiver.
 */
public class GCMIntentService extends GCMBaseIntentService {
	@Override
	protected void onMessage(Context context, Intent intent) {
		Map<String, String> data = new HashMap<>();
		Bundle extras = intent.getExtras();
		// With no extras GCMReceiver gets an empty map. Values that are not strings come through
		// as null.
		if (extras != null)
			for (String key : extras.keySet())
				data.put(key, extras.getString(key));
		new GCMReceiver(context, data).onReceiver();
	}
}
