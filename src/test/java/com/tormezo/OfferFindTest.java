/*
 * Tests the ride offering and finding flow: the places screen, the offer form, the found rides
 * list with its filters, the filter screen and the searched-places database. Each test starts
 * signed in as user 1, with SELECTED_VALUES holding Offer Ride and a start and end point that the
 * screens use as defaults. Filters live in the FILTERS preferences and only apply when the static
 * Places_Screen.screen flag is true. Find_Ride lowers that flag when it opens, so every filtered
 * open needs filters() called again.
 */
package com.tormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.database.DatesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Offering and finding a ride, the filters and the searched places. */
public class OfferFindTest extends ScreenTestBase {

	@Before
	public void signIn() {
		signedIn("1", true);
		// commit() writes synchronously, so screens opened later in the test read these values.
		context.getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE).edit().putString("RiderType", "Offer Ride")
				.putString("StartPoint", "Shivaji Nagar, Pune").putString("EndPoint", "Hinjewadi, Pune").commit();
	}

	/**
	 * Returns the text of the EditText with that id; any other view type there would throw
	 * ClassCastException.
	 */
	static String text(View screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void placesAreAskedStoredAndListed() {
		Places_Screen places = open(Places_Screen.class);
		type(places, R.id.start_place, "Kothrud");
		click(places.findViewById(R.id.sign_in_b));
		// With only the start place typed the screen shows this message and starts nothing.
		assertEquals("Please enter start and end place", dialogMessage());
		assertNull(nextScreen(places));
		type(places, R.id.end_place, "Camp");
		click(places.findViewById(R.id.sign_in_b));
		// The Offer Ride rider type leads to the offer form, and the typed end place replaces the
		// seeded one.
		assertEquals(OfferRide.class.getName(), nextScreen(places));
		assertEquals("Camp", context.getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE).getString("EndPoint", null));

		Places_Screen again = open(Places_Screen.class);
		ListView list = (ListView) again.findViewById(R.id.listView);
		// Both places from the saved search are listed, the end place at index 0 and the start
		// place at index 1.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Camp", list.getAdapter().getItem(0));
		// Tapping row 1 copies that start place back into the start field.
		list.performItemClick(null, 1, 1);
		assertEquals("Kothrud", text(again.getWindow().getDecorView(), R.id.start_place));
		type(again, R.id.end_place, "Camp");
		click(again.findViewById(R.id.sign_in_b));
		// Saving the same two places again adds no rows, so a repeated place is listed once.
		assertEquals(2, ((ListView) open(Places_Screen.class).findViewById(R.id.listView)).getAdapter().getCount());
		// A long press on row 0 removes that place from the list this screen holds, and the clear
		// button then empties it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		click(again.findViewById(R.id.clear));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void findRideOpensFindRide() {
		// With the rider type switched to Find Ride the same form leads to Find_Ride instead.
		context.getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE).edit().putString("RiderType", "Find Ride").commit();
		Places_Screen places = open(Places_Screen.class);
		type(places, R.id.start_place, "Kothrud");
		type(places, R.id.end_place, "Camp");
		click(places.findViewById(R.id.sign_in_b));
		assertEquals(Find_Ride.class.getName(), nextScreen(places));
	}

	@Test
	public void newOfferIsSavedAndOfferedRidesShown() throws Exception {
		answer("offer_ride", "{\"RespCode\":\"2026\",\"offerid\":\"5\"}");
		OfferRide offer = open(OfferRide.class);
		assertEquals("Shivaji Nagar, Pune", text(offer.getWindow().getDecorView(), R.id.startpoint));
		click(offer.findViewById(R.id.sign_in_b));
		// Empty date and time block the save before any request is made.
		assertEquals("Please enter the places, date and time", dialogMessage());
		assertNull(requests.get("offer_ride"));
		type(offer, R.id.departuredate, "20-12-2026");
		type(offer, R.id.departuretime, "7.30");
		click(offer.findViewById(R.id.sign_in_b));
		// A time written with a dot fails the H:mm check and still sends nothing.
		assertEquals("Please enter dates as dd-MM-yyyy and times as H:mm", dialogMessage());
		assertNull(requests.get("offer_ride"));
		type(offer, R.id.departuretime, "9:15");
		type(offer, R.id.totalprice, "80");
		click(offer.findViewById(R.id.sign_in_b));
		// A new offer is sent with an empty offerid; the end point comes from SELECTED_VALUES and
		// the price from the form.
		assertEquals("", requests.get("offer_ride").getString("offerid"));
		assertEquals("1", requests.get("offer_ride").getString("userid"));
		assertEquals("Hinjewadi, Pune", requests.get("offer_ride").getString("endpoint"));
		assertEquals("80", requests.get("offer_ride").getString("totalprice"));
		assertEquals("Ride saved.", dialogMessage());
		// Acknowledging the saved dialog opens the offered rides list.
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(OfferedRides.class.getName(), nextScreen(offer));
	}

	@Test
	public void editedOfferIsSavedAsThatOffer() throws Exception {
		answer("offer_ride", "{\"RespCode\":\"2026\",\"offerid\":\"7\"}");
		// editOffer is the string true; the other extras prefill the form, and the offerid extra
		// is sent in place of the empty one a new offer uses.
		Intent edit = new Intent().putExtra("editOffer", "true").putExtra("offerid", "7").putExtra("startpoint", "Kothrud, Pune")
				.putExtra("endpoint", "Camp, Pune").putExtra("departuredate", "22-12-2026").putExtra("departuretime", "8:00")
				.putExtra("totalprice", "50");
		OfferRide offer = open(OfferRide.class, edit);
		assertEquals("Kothrud, Pune", text(offer.getWindow().getDecorView(), R.id.startpoint));
		type(offer, R.id.totalprice, "60");
		click(offer.findViewById(R.id.sign_in_b));
		assertEquals("7", requests.get("offer_ride").getString("offerid"));
		assertEquals("60", requests.get("offer_ride").getString("totalprice"));
		// Fields left untouched keep the values from the extras.
		assertEquals("22-12-2026", requests.get("offer_ride").getString("departuredate"));
	}

	/**
	 * Two found rides: offer 1 at 9:15 for 80 with the gender ride() writes, and offer 3 at 17:45
	 * for 70 switched from Female to Male.
	 */
	static final String FOUND = "{\"RespCode\":\"4002\",\"rides\":[" + RidesTest.ride("1", "20-12-2026", "9:15", "80") + ","
			+ RidesTest.ride("3", "21-12-2026", "17:45", "70").replace("Female", "Male") + "]}";

	/**
	 * Writes the four filters, an empty value placing no limit on that field, with an empty
	 * profession, and raises the flag that makes the next Find_Ride apply them.
	 */
	void filters(String gender, String date, String from, String to) {
		context.getSharedPreferences("FILTERS", Context.MODE_PRIVATE).edit().putString("gender", gender).putString("date", date)
				.putString("from_time", from).putString("to_time", to).putString("profession", "").commit();
		Places_Screen.screen = true;
	}

	static int rows(Find_Ride screen) {
		return ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount();
	}

	@Test
	public void foundRidesAreFiltered() throws Exception {
		answer("find_ride", FOUND);
		filters("Male", "", "", "");
		// Lowering the flag right away shows that stored filters alone do nothing: both rides are
		// listed.
		Places_Screen.screen = false;
		Find_Ride all = open(Find_Ride.class);
		assertEquals(2, rows(all));
		assertEquals("Shivaji Nagar, Pune", requests.get("find_ride").getString("startpoint"));
		filters("Male", "", "", "");
		// With the flag up the Male filter keeps only offer 3, and opening the list lowers the
		// flag again.
		assertEquals(1, rows(open(Find_Ride.class)));
		assertFalse(Places_Screen.screen);
		filters("", "20-12-2026", "09:00", "10:00");
		// The date plus the 09:00 to 10:00 window keeps only offer 1 at 9:15.
		assertEquals(1, rows(open(Find_Ride.class)));
		filters("", "", "18:00", "");
		Find_Ride none = open(Find_Ride.class);
		// A start of 18:00 is after both departures, so the list is empty and the no-records view
		// shows.
		assertEquals(0, rows(none));
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_rec).getVisibility());
		click(none.findViewById(R.id.sign_in_b));
		// With no rows the button leads to the filter screen.
		assertEquals(FilterScreen.class.getName(), nextScreen(none));
	}

	@Test
	public void foundRideTappedIsAskedFor() throws Exception {
		answer("find_ride", FOUND);
		answer("request_ride", "{\"RespCode\":\"2034\"}");
		Find_Ride found = open(Find_Ride.class);
		ListView list = (ListView) found.findViewById(R.id.listView);
		// Row 1 is offer 3, whose price shows as ₹70 in the dialog.
		list.performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("₹70", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
		click(dialog.findViewById(R.id.get_ride));
		// Asking for the ride closes the dialog and sends user 1 and offer 3.
		assertFalse(dialog.isShowing());
		assertEquals("1", requests.get("request_ride").getString("userid"));
		assertEquals("3", requests.get("request_ride").getString("offerid"));
		assertEquals("Request sent.", dialogMessage());
		// A reply with another RespCode and a Message shows that message in place of the success
		// text.
		answer("request_ride", "{\"RespCode\":\"2035\",\"Message\":\"You have already asked for this ride\"}");
		list.performItemClick(null, 1, 1);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.get_ride));
		assertEquals("You have already asked for this ride", dialogMessage());
	}

	@Test
	public void filterScreenStoresTheFiltersForFindRide() {
		FilterScreen filter = open(FilterScreen.class);
		((Spinner) filter.findViewById(R.id.spinner2)).setSelection(1);
		// Selection index 1 of the gender spinner is stored as Male; idle() lets the selection
		// callback run before the button is clicked.
		idle();
		click(filter.findViewById(R.id.sign_in_b));
		assertEquals("Male", context.getSharedPreferences("FILTERS", Context.MODE_PRIVATE).getString("gender", null));
		// No date was picked, so an empty date is stored, and the flag is raised for the Find_Ride
		// opened next.
		assertEquals("", context.getSharedPreferences("FILTERS", Context.MODE_PRIVATE).getString("date", null));
		assertTrue(Places_Screen.screen);
		assertEquals(Find_Ride.class.getName(), nextScreen(filter));
	}

	@Test
	public void searchedPlacesInsertListAndDelete() {
		DatesDatabase db = new DatesDatabase(context);
		db.inserPlace("Kothrud", "16-12-2026");
		db.inserPlace("Camp", "16-12-2026");
		db.inserPlace("Kothrud", "15-12-2026");
		// Deletes only the row matching both place and date, leaving the other place and the same
		// place with the other date.
		db.deleteItems("Kothrud", "16-12-2026", null);
		Cursor cur = db.getMyItems();
		assertEquals(2, cur.getCount());
		cur.moveToFirst();
		// Column 0 holds the place and column 1 the date; the other place is read first and the
		// remaining row of the deleted place second.
		assertEquals("Camp", cur.getString(0));
		cur.moveToNext();
		assertEquals("15-12-2026", cur.getString(1));
		cur.close();
		// After deleteDatabse the table can still be queried and returns no rows.
		db.deleteDatabse();
		cur = db.getMyItems();
		assertEquals(0, cur.getCount());
		cur.close();
	}
}
