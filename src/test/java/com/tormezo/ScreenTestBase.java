/*
 * Each test gets a new HTTP server on a free loopback port, and the app's server_url is pointed at
 * it. AsyncTask work is made to run on the calling thread, so a click posts its request at once.
 * The main looper is idled after opening a screen, after each click and after each dialog button,
 * so results reach the screen before the test asserts. Static flags that screens share are cleared
 * before each test. Dialog and next-screen helpers read Robolectric's records of shown dialogs and
 * started activities.
 */
package com.tormezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.request_method.GlobalClassForThisApp;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the screens against a server of the test's own on loopback: each call's answer is set
 * with answer(), and the last request of each call is kept in requests. Background tasks run at
 * once, and their results reach the screen when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	/**
	 * Replaced before every test; a test may stop it early to force connection failures, and
	 * stopServer stops it again afterward.
	 */
	HttpServer server;
	/**
	 * Keyed by method name; a later answer() for the same method replaces the earlier one.
	 */
	final Map<String, String> answers = new HashMap<String, String>();
	/**
	 * Only the last body per method is kept, so a second call to the same method overwrites the
	 * first.
	 */
	final Map<String, JSONObject> requests = new HashMap<String, JSONObject>();
	final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build server_url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The path without its leading slash is the method name, e.g. "/login" gives "login".
			String method = exchange.getRequestURI().getPath().substring(1);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			in.transferTo(body);
			String text = body.toString("UTF-8");
			// A form post arrives as json= followed by URL-encoded JSON, so the prefix is cut and
			// the rest decoded; any other body is parsed as it is.
			if (text.startsWith("json=")) {
				text = URLDecoder.decode(text.substring(5), "UTF-8");
			}
			try {
				// An empty body is recorded as {}; a body that is not JSON makes the handler
				// throw, so no answer is written.
				requests.put(method, new JSONObject(text.isEmpty() ? "{}" : text));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Methods with no answer get {}; the length sent is the UTF-8 byte count, not the
			// character count.
			byte[] answer = answers.getOrDefault(method, "{}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		GlobalClassForThisApp.server_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Background work then runs on the calling thread, so the request is sent during the
		// click; only the result delivery waits for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These static flags outlive a test, so they are reset to keep one test's screen flow from
		// steering the next.
		GCMIntentService.notif_come = SignIn.screen_check = LeftMenu.come = Places_Screen.screen = false;
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	void answer(String method, String json) {
		answers.put(method, json);
	}

	/** Stores a signed-in user as SignIn does. */
	void signedIn(String id, boolean profileCompleted) {
		context.getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).edit().putString("id", id)
				.putString("name", "Asha Rao").putString("sex", "Female").putString("password", "asha123")
				.putBoolean("profile_completed", profileCompleted).commit();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume; idling then delivers
		// results of requests made while opening.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The screen that the activity opened last, or null. */
	static String nextScreen(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the
		// following start or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The message of the alert dialog showing last, or null when none shows. */
	static String dialogMessage() {
		AlertDialog dialog = shownDialog();
		// String.valueOf turns a dialog without a message into "null" rather than null.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static AlertDialog shownDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog back, skipping dismissed ones and ProgressDialogs, which
		// are AlertDialog subclasses, so an open spinner does not hide the message.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	static void clickDialogButton(int which) {
		// Throws NullPointerException when no alert dialog is showing; idling lets the click's
		// effects run.
		shownDialog().getButton(which).performClick();
		idle();
	}
}
