package com.tormezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here (README: "Start"). Opens the manifest's
 * launcher activity, then carries out the steps of -Dsteps one by one, following each screen
 * that opens; after each it prints what the screen shows and saves it as target/screen-N.png.
 * Steps, separated by ";": "type VIEW_ID TEXT", "click VIEW_ID_OR_SHOWN_TEXT", "back" and
 * "restart" (the launcher again, as when the app is opened anew). Not a test: surefire's default
 * run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	final Application app = RuntimeEnvironment.getApplication();
	final Deque<Activity> screens = new ArrayDeque<Activity>();
	final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
	int shot = 0;
	String toast;

	@Test
	public void start() throws Exception {
		// The device: location on, with a last fix in the sample data's city.
		ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(18.5167);
		fix.setLongitude(73.8563);
		location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		launch();
		settle();
		show();
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty() || screens.isEmpty()) {
				continue;
			}
			System.out.println("\n> " + step);
			try {
				act(step);
			} catch (IllegalArgumentException e) {
				System.out.println("! " + e.getMessage());
				continue;
			}
			settle();
			show();
		}
	}

	void act(String step) throws Exception {
		String[] words = step.split(" ", 3);
		if (words[0].equals("type")) {
			((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
		} else if (words[0].equals("click")) {
			click(find(step.substring(6)));
		} else if (words[0].equals("back")) {
			Dialog dialog = showingDialog();
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				screens.peek().onBackPressed();
			}
		} else if (words[0].equals("restart")) {
			for (Activity screen : screens) {
				screen.finish();
			}
			screens.clear();
			launch();
		} else {
			throw new IllegalArgumentException("Unknown step \"" + step + "\"");
		}
	}

	void launch() throws Exception {
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/**
	 * Opens the screen on top of the others, first closing those that the intent's flags clear;
	 * the covered screen is paused before and stopped after, as Android does.
	 */
	void open(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> covered = screens.isEmpty() ? null : controllers.get(screens.peek());
		if (covered != null) {
			covered.pause();
		}
		boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
				&& screens.stream().anyMatch(open -> open.getClass() == screen);
		while (!screens.isEmpty() && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 || clearTop)) {
			clearTop = screens.peek().getClass() != screen;
			screens.pop().finish();
		}
		ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen, intent).setup();
		if (covered != null) {
			covered.stop();
		}
		controllers.put(opened.get(), opened);
		screens.push(opened.get());
	}

	/** Lets the server calls, pictures and layout finish, and opens the screens that were started. */
	void settle() throws Exception {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				open(next);
				i = 0;
			}
			if (!screens.isEmpty() && screens.peek().isFinishing()) {
				// The finished screen pauses, the one it uncovers restarts and resumes, then it stops.
				ActivityController<? extends Activity> finished = controllers.get(screens.peek());
				finished.pause();
				while (!screens.isEmpty() && screens.peek().isFinishing()) {
					screens.pop();
				}
				if (!screens.isEmpty()) {
					controllers.get(screens.peek()).restart().resume();
				}
				finished.stop();
			}
			if (i > 10 && !(showingDialog() instanceof ProgressDialog)) {
				return;
			}
		}
	}

	/** The dialog of the screen on top that shows last. */
	Dialog showingDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (shown.get(i).isShowing() && owner == screens.peek()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The view with this id name, or the one showing this text, in the dialog first. */
	View find(String name) {
		Dialog dialog = showingDialog();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		for (View root : new View[] { dialog == null ? null : dialog.getWindow().getDecorView(),
				screens.peek().getWindow().getDecorView() }) {
			View found = root == null ? null : id != 0 ? root.findViewById(id) : withText(root, name);
			if (found != null) {
				return found;
			}
		}
		throw new IllegalArgumentException("Nothing called or showing \"" + name + "\" on this screen");
	}

	static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().replace("\n", " / ").trim().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the view, or the nearest view around it that listens, or its list row. */
	static void click(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AbsListView) {
				AbsListView list = (AbsListView) v.getParent();
				list.performItemClick(v, list.getPositionForView(v), 0);
				return;
			}
		}
		view.performClick();
	}

	void show() throws Exception {
		if (screens.isEmpty()) {
			System.out.println("The app closed.");
			return;
		}
		Activity screen = screens.peek();
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		print(screen.getWindow().getDecorView(), "  ");
		if (screen.getFragmentManager().findFragmentById(R.id.map) instanceof MapFragment) {
			for (MarkerOptions marker : ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap().markers) {
				System.out.println("  map marker: " + marker.title + " at " + marker.position);
			}
		}
		Dialog dialog = showingDialog();
		if (dialog != null) {
			System.out.println("  [dialog]");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		String latest = ShadowToast.getTextOfLatestToast();
		if (latest != null && !latest.equals(toast)) {
			System.out.println("  [toast] " + latest);
		}
		toast = latest;

		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		root.draw(canvas);
		if (dialog != null) {
			View window = dialog.getWindow().getDecorView();
			canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File file = new File("target/screen-" + (++shot) + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  (saved " + file + ")");
	}

	/** Prints the texts of the shown views: an empty field by its hint, in brackets. */
	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().toString();
			if (shown.isEmpty() && text.getHint() != null) {
				shown = "[" + text.getHint() + "]";
			}
			if (text.getError() != null) {
				shown += "  (" + text.getError() + ")";
			}
			if (!shown.isEmpty()) {
				String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
				System.out.println(indent + (view instanceof EditText ? id + ": " : "") + shown.replace("\n", " / "));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
