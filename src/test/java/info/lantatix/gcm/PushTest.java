/*
 * Covers the push side of the app: registration with the app server at startup, GCMIntentService's
 * handling of each message type, notifications that wait for a Picasso image, OneSignal opens, and
 * GcmActivity's action for each type. A local HttpServer on a free port records every request path
 * and answers with a small PNG or with JSON. A fake other app with a launcher activity gives
 * "open" messages something to start. Const.REGISTER_GCM_URL is static and one test rewrites it,
 * so its value is captured when the test instance is created and restored after every test.
 */
package info.lantatix.gcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;

import info.lantatix.cotuong.GCMIntentService;
import info.lantatix.gcm.activity.GcmActivity;
import info.lantatix.gcm.util.Const;
import info.lantatix.gcm.util.GCMUtil;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Package of the fake app registered in setUp as launchable.
	 */
	static final String OTHER_APP = "com.example.other";
	Application app = RuntimeEnvironment.getApplication();
	HttpServer server;
	/**
	 * Request paths in arrival order; the server appends from its own thread, so it takes the
	 * list's lock.
	 */
	final List<String> requests = new ArrayList<>();
	String savedUrl = Const.REGISTER_GCM_URL;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port; base() reads back the one it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getRawPath();
			synchronized (requests) {
				requests.add(path);
			}
			// Paths ending in .png get real image bytes; every other path gets a JSON body with
			// error_code 0.
			byte[] body = path.endsWith(".png") ? png() : "{\"error_code\":0}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		ComponentName launcher = new ComponentName(OTHER_APP, OTHER_APP + ".Main");
		// Adds an activity plus a MAIN/LAUNCHER filter, so a launch intent for OTHER_APP resolves
		// to OTHER_APP.Main.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	@After
	public void tearDown() {
		server.stop(0);
		Const.REGISTER_GCM_URL = savedUrl;
	}

	String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * A 4x4 bitmap compressed to PNG, so the image loader receives bytes it can decode.
	 */
	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void appStartRegistersDeviceThenServer() {
		// the start before the test asked GCM for an id; the server is not told yet
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertFalse(GCMUtil.getRegisterGCMState(app));

		// The permission is granted before onCreate runs again.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The six %s slots are filled in order: registration id, imei, model, android id, version
		// code and version name, all pointed at the local server.
		Const.REGISTER_GCM_URL = base() + "/register/gcmid/%s/imei/%s/model/%s/android_id/%s/version_code/%s/version_name/%s";
		// With the inline executor, AsyncTask work runs on the calling thread, so the request has
		// finished by the time the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// Running onCreate again repeats the startup path with a registration id already present,
		// which sends the server registration.
		app.onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GCMUtil.getRegisterGCMState(app));
		assertTrue(requests.get(0), requests.get(0).startsWith("/register/gcmid/" + regId + "/imei/"));
		// The version segments come from the test build's version code and name.
		assertTrue(requests.get(0).endsWith("/version_code/1/version_name/1.0"));
	}

	/**
	 * Pairs the arguments as key, value, key, value; an odd count throws when i + 1 runs past the
	 * end. The service's onHandleIntent is called directly, so the message is handled
	 * synchronously.
	 */
	void push(String... fields) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < fields.length; i += 2)
			message.putExtra(fields[i], fields[i + 1]);
		Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(message);
	}

	/**
	 * The notification posted under the app's fixed id, or null when none was posted.
	 */
	Notification posted() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(Const.NOTIFICATION_ID);
	}

	@Test
	public void pushOpenLaunchesAppUpdateIsIgnored() {
		// An "open" message launches the named package; an "update" message then starts nothing
		// and posts nothing.
		push("type", "open", "packagename", OTHER_APP);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OTHER_APP + ".Main", started.getComponent().getClassName());
		push("type", "update", "message", "m");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(posted());
	}

	@Test
	public void pushOtherTypePostsNotificationOpeningGcmActivity() {
		// Any other type posts a notification whose content intent opens GcmActivity with the
		// type, url, content and packagename copied across.
		push("type", "openlink", "message", "Hello", "url", "http://example.com/x", "content", "c", "packagename", "p");
		Notification n = posted();
		assertEquals("Hello", n.extras.getString(Notification.EXTRA_TEXT));
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(GcmActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("openlink", opens.getStringExtra("type"));
		assertEquals("http://example.com/x", opens.getStringExtra("url"));
		assertEquals("c", opens.getStringExtra("content"));
		assertEquals("p", opens.getStringExtra("packagename"));
	}

	@Test
	public void pushWithImageNotifiesOnceLoaded() throws Exception {
		// Picasso fetches the picture from the server; loaded or failed, the notification follows
		push("type", "dialogdownapp", "message", "Pic", "image", base() + "/pic.png");
		// The image fetch runs on the loader's own threads, so the test alternates between
		// advancing the main looper and sleeping, for up to 200 rounds, until the notification
		// appears.
		for (int i = 0; i < 200 && posted() == null; i++) {
			System.gc(); // Picasso holds its target only weakly
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// Proves the picture was actually requested from the local server, not skipped.
		assertTrue(requests.contains("/pic.png"));
		assertEquals("Pic", posted().extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void oneSignalOpenedOpensGcmActivity() throws Exception {
		// The message becomes the "content" extra and the JSON supplies type and url; packagename
		// comes through as "" because the data has none.
		OneSignal.handleNotificationOpened("Hi", new JSONObject("{\"type\":\"openlink\",\"url\":\"http://e.com\"}"), true);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GcmActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("openlink", started.getStringExtra("type"));
		assertEquals("http://e.com", started.getStringExtra("url"));
		assertEquals("Hi", started.getStringExtra("content"));
		assertEquals("", started.getStringExtra("packagename"));
	}

	/**
	 * Every activity gets "Title" and "Text" so answer() can check the dialog; setup runs
	 * onCreate, so the type acts at once.
	 */
	Activity gcm(String type, String url, String packageName) {
		Intent intent = new Intent(app, GcmActivity.class).putExtra("type", type).putExtra("url", url)
				.putExtra("packagename", packageName).putExtra("message", "Title").putExtra("content", "Text");
		return Robolectric.buildActivity(GcmActivity.class, intent).setup().get();
	}

	/**
	 * Checks that the latest dialog shows the message as its title and the content as its body,
	 * clicks the given button, and idles so the click's work runs.
	 */
	void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Text", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gcmActivityActsByType() {
		// "openlink" opens the url with no dialog and finishes.
		Activity a = gcm("openlink", "http://e.com/a", null);
		assertEquals("http://e.com/a", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(a.isFinishing());

		// The immediate_dialog variants wait on a dialog and keep the activity open until it is
		// answered.
		a = gcm("immediate_dialogopenlink", "http://e.com/b", null);
		assertFalse(a.isFinishing());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://e.com/b", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(a.isFinishing());

		a = gcm("dialogdownapp", null, OTHER_APP);
		// Answering no starts nothing, but the activity still finishes.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(a.isFinishing());
		a = gcm("immediate_dialogdownapp", null, OTHER_APP);
		answer(DialogInterface.BUTTON_POSITIVE);
		// The download types open the market details page for the given package.
		assertEquals("market://details?id=" + OTHER_APP, shadowOf(app).getNextStartedActivity().getDataString());

		// "open_notify" launches the package's launcher activity and finishes.
		a = gcm("open_notify", null, OTHER_APP);
		assertEquals(OTHER_APP + ".Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		// "update_notify" starts nothing and only finishes.
		a = gcm("update_notify", null, null);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}
}
