/*
 * Turns a push message's type extra into one action: open a link, ask before opening a link or a
 * store page, launch another app, or pass all extras to GCMReceiver's update action. Every branch
 * ends in finish(). For the dialog branches this happens only once a button is pressed, since
 * open() finishes too.
 */
package info.lantatix.gcm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import info.lantatix.cotuong.R;
import info.lantatix.gcm.util.Const;
import info.lantatix.gcm.util.GCMReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts on a push message's fields (from the notification or OneSignal) by its type, then closes.
 */
public class GcmActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = extra(Const.INTENT_EXTRA_NOTIFICATION_URL);
		String packageName = extra(Const.INTENT_EXTRA_NOTIFICATION_PACKETNAME);
		// extra() maps a missing type to "", which reaches default and finishes. A switch on a
		// null string would throw instead.
		switch (extra(Const.INTENT_EXTRA_NOTIFICATION_TYPE)) {
		case GCMReceiver.TYPE_OPENLINK:
			open(view(url));
			break;
		case GCMReceiver.TYPE_DIALOG_OPENLINK:
		case GCMReceiver.TYPE_IMEDIATE_DIALOG_OPENLINK:
			ask(view(url));
			break;
		case GCMReceiver.TYPE_DIALOG_DOWNAPP:
		case GCMReceiver.TYPE_IMEDIATE_DIALOG_DOWNAPP:
			ask(view("market://details?id=" + packageName));
			break;
		case GCMReceiver.TYPE_OPENAPP:
		case GCMReceiver.TYPE_OPENAPP_NOTIFY:
			open(getPackageManager().getLaunchIntentForPackage(packageName));
			break;
		case GCMReceiver.TYPE_UPDATE:
		case GCMReceiver.TYPE_UPDATE_NOTIFY:
			// The extras can't be null here because the type extra was just read from them. Each
			// extra is copied with getString into the map GCMReceiver takes.
			Map<String, String> data = new HashMap<>();
			Bundle extras = getIntent().getExtras();
			for (String key : extras.keySet())
				data.put(key, extras.getString(key));
			new GCMReceiver(this, data).runActionUpdate(true, this);
			finish();
			break;
		default:
			finish();
		}
	}

	private String extra(String key) {
		String value = getIntent().getStringExtra(key);
		return value == null ? "" : value;
	}

	private static Intent view(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	/** A missing app or page is ignored. */
	private void open(Intent intent) {
		try {
			startActivity(intent);
		} catch (Exception e) {
		}
		finish();
	}

	/** The message is the title and the content the text; yes opens the intent, no just closes. */
	private void ask(final Intent intent) {
		// The dialog is not cancelable, so back can't dismiss it and the activity stays open until
		// one of the two buttons is pressed.
		new AlertDialog.Builder(this)
				.setTitle(extra(Const.INTENT_EXTRA_NOTIFICATION_MESSAGE))
				.setMessage(extra(Const.INTENT_EXTRA_NOTIFICATION_CONTENT))
				.setCancelable(false)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						open(intent);
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
