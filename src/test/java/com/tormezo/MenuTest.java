/*
 * Checks the side menu: each row starts its screen, the FAQ row only shows a toast, a long enough
 * right-to-left swipe closes the menu, and each dialog class inflates a layout whose root text is
 * its title. Screens and dialogs are opened directly, and the swipe runs without a signed-in user.
 */
package com.tormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The side menu, its swipe, the plain screens and the dialogs. */
public class MenuTest extends ScreenTestBase {

	@Test
	public void rowsOpenTheirScreens() {
		signedIn("1", true);
		LeftMenu menu = open(LeftMenu.class);
		assertEquals("Asha Rao", ((TextView) menu.findViewById(R.id.text_name)).getText().toString());
		// Parallel arrays: row i must start screens[i], so a new row needs its screen at the same
		// index in both.
		int[] rows = { R.id.top, R.id.track, R.id.home, R.id.secdule, R.id.offered, R.id.about, R.id.contact_lay };
		Class<?>[] screens = { ProfileGeneral.class, TrackRide.class, Fragment1.class, SchduleRides.class, OfferedRides.class,
				AboutUs.class, ContactUs.class };
		for (int i = 0; i < rows.length; i++) {
			click(menu.findViewById(rows[i]));
			// Read right after each click so every row is paired with the activity it just
			// started.
			assertEquals(screens[i].getName(), nextScreen(menu));
		}
		click(menu.findViewById(R.id.faq));
		// The FAQ row starts no screen and only shows this toast.
		assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
		assertEquals("Track Ride", ((TextView) open(TrackRide.class).findViewById(R.id.heading)).getText().toString());
		assertEquals("About Us", ((TextView) open(AboutUs.class).findViewById(R.id.heading)).getText().toString());
	}

	/**
	 * Sends only a down and an up event, 50 ms apart with a 10 px vertical drift, so the gesture
	 * reads as a horizontal move from fromX to toX; idle() runs any work the handler posts.
	 */
	static void swipe(View view, float fromX, float toX) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 210, 0));
		idle();
	}

	@Test
	public void rightToLeftSwipeClosesTheMenu() {
		LeftMenu menu = open(LeftMenu.class);
		View layout = menu.findViewById(R.id.sec_lay);
		// A 50 px leftward move leaves the menu open while a 190 px one finishes it, so the
		// closing distance lies between those two.
		swipe(layout, 310, 260);
		assertFalse(menu.isFinishing());
		swipe(layout, 310, 120);
		assertTrue(menu.isFinishing());
	}

	/**
	 * Shows the dialog, takes the first child of its content frame and returns its text when that
	 * root is a TextView, otherwise null.
	 */
	static String shown(Dialog dialog) {
		dialog.show();
		View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return root instanceof TextView ? ((TextView) root).getText().toString() : null;
	}

	@Test
	public void dialogsOpenWithTheirLayouts() {
		Activity activity = open(TrackRide.class);
		assertEquals("Offer Ride", shown(new OfferRideDialog(activity)));
		assertEquals("Rate and comment", shown(new RateCommentDialog(activity)));
		assertEquals("Find Ride", shown(new FindRideDialog(activity)));
		assertEquals("Confirm Ride", shown(new ConfirmRide(activity)));
		assertEquals("Add New Address", shown(new AddNewAddress(activity)));
		// The picker takes a theme and has no text root, so only its camera and gallery views are
		// checked.
		Dialog picker = new Piker_image_dialog(activity, R.style.MyThemedDialogRinku);
		shown(picker);
		assertNotNull(picker.findViewById(R.id.camera));
		assertNotNull(picker.findViewById(R.id.gallery));
	}
}
