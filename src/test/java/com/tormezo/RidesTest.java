/*
 * Runs the contact form, the scheduled-ride list, the offered-ride list and the accept/reject
 * screen against the base class's loopback server. Each test sets canned answers with answer(),
 * opens a screen and clicks through it. It then checks the JSON body the screen posted, the text
 * of list rows, the last alert dialog's message and which screen was started next. signIn runs
 * before every test, so each screen sees user id "1" and its requests are expected to carry that
 * id. Calling server.stop(0) partway through a test makes later calls fail to connect, which is
 * how the not-sent dialogs are reached.
 */
package com.tormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Contact us, scheduled rides, offered rides, accepting or rejecting a request. */
public class RidesTest extends ScreenTestBase {

	/**
	 * Builds one ride in the lower-case key style of the scheduled_rides answer; only offer id,
	 * date (dd-MM-yyyy), time (H:mm) and price vary, so each row's formatting can be checked
	 * against known input, e.g. "20-12-2026" and "9:15" are expected as "20, Dec 2026" and
	 * "09:15:AM".
	 */
	static String ride(String offerid, String date, String time, String price) {
		return "{\"userid\":\"1\",\"offerid\":\"" + offerid + "\",\"name\":\"Asha Rao\",\"age\":\"36\",\"user_profile_pic\":\"\","
				+ "\"profession\":\"Student\",\"bikename\":\"Activa\",\"bikecolor\":\"Red\",\"noOfseat\":\"1\",\"gender\":\"Female\","
				+ "\"ridetype\":\"Bike\",\"startpoint\":\"Shivaji Nagar,Pune\",\"endpoint\":\"Hinjewadi,Pune\",\"departuredate\":\""
				+ date + "\",\"departuretime\":\"" + time + "\",\"returnedate\":\"\",\"returnetime\":\"\",\"ridecomment\":\"\","
				+ "\"totalprice\":\"" + price + "\"}";
	}

	/**
	 * Answer for user_ride_data with keys in camel case, unlike ride(): one offered ride with id 7
	 * whose users_interested array holds two requesters, ids 2 and 3, so its row should show a
	 * count of 2 and picking position 1 should choose id 3.
	 */
	static final String OFFERED = "{\"RespCode\":\"2028\",\"user_data\":[{\"userId\":\"1\",\"id\":\"7\",\"connected_ride_id\":\"7\","
			+ "\"rate\":\"0\",\"fname\":\"Asha Rao\",\"age\":\"36\",\"user_profile_pic\":\"\",\"ride_confirmed\":\"false\","
			+ "\"profession\":\"Student\",\"bikeName\":\"Activa\",\"bikeColor\":\"Red\",\"noOfSeat\":\"1\",\"sex\":\"Female\","
			+ "\"rideType\":\"Bike\",\"startPoint\":\"Kothrud,Pune\",\"endPoint\":\"Camp,Pune\",\"departureDate\":\"22-12-2026\","
			+ "\"departureTime\":\"8:00\",\"returnDate\":\"\",\"returnTime\":\"\",\"rideComment\":\"\",\"totalPrice\":\"50\","
			+ "\"users_interested\":[{\"fname\":\"Ravi Kumar\",\"id\":\"2\",\"email\":\"ravi@example.com\",\"gender\":\"Male\","
			+ "\"contactno\":\"9123456780\"},{\"fname\":\"Meera Joshi\",\"id\":\"3\",\"email\":\"meera@example.com\","
			+ "\"gender\":\"Female\",\"contactno\":\"9988776655\"}]}]}";

	/**
	 * Stores user id 1 with a completed profile before each test, so screens that need a signed-in
	 * user open normally.
	 */
	@Before
	public void signIn() {
		signedIn("1", true);
	}

	/**
	 * Asks the adapter for a new row view rather than the list's child views, so a row can be read
	 * without the list having been laid out; null as convertView means no recycled view is reused.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * A missing id gives a NullPointerException and a non-text view a ClassCastException, either
	 * failing the test.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void contactUsSendsTheMessage() throws Exception {
		ContactUs screen = open(ContactUs.class);
		type(screen, R.id.subject, "Helmet");
		type(screen, R.id.message, "Please add a helmet option");
		// The contact screen's send button uses the id sign_in_b.
		click(screen.findViewById(R.id.sign_in_b));
		// The server keeps only the last body per method, so these read what this one click
		// posted.
		assertEquals("Helmet", requests.get("contactus").getString("subject"));
		assertEquals("Please add a helmet option", requests.get("contactus").getString("comment"));
		assertEquals("1", requests.get("contactus").getString("userid"));
		assertEquals("We will contact you within 24 hrs.", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Confirming the success dialog is expected to close the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void contactUsOverWifiOnlyAndWhenNotSent() {
		// Reports no mobile network and a connected Wi-Fi network, so the first send is expected
		// to succeed with Wi-Fi alone.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(open(ContactUs.class).findViewById(R.id.sign_in_b));
		assertEquals("We will contact you within 24 hrs.", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// With the server stopped, the second send cannot connect; the failure dialog must show
		// and the screen must stay open.
		server.stop(0);
		ContactUs screen = open(ContactUs.class);
		click(screen.findViewById(R.id.sign_in_b));
		assertEquals("Your message could not be sent", dialogMessage());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void scheduledRidesShowBothHeadersAndTheirRows() throws Exception {
		// One offered and one connected ride: a header row is expected before each group, giving 4
		// rows (header, ride, header, ride).
		answer("scheduled_rides", "{\"RespCode\":\"4001\",\"Offered_rides\":[" + ride("2", "20-12-2026", "9:15", "80")
				+ "],\"connected_rides\":[" + ride("4", "21-12-2026", "14:05", "30") + "]}");
		SchduleRides screen = open(SchduleRides.class);
		assertEquals("1", requests.get("scheduled_rides").getString("userid"));
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Offered Rides", text(row(list, 0), R.id.hed_bike_dt));
		assertEquals("20, Dec 2026", text(row(list, 1), R.id.text_date));
		// 9:15 is expected zero-padded with an AM suffix, and the price after the app's rs string.
		assertEquals("09:15:AM", text(row(list, 1), R.id.text_time));
		assertEquals(screen.getString(R.string.rs) + "80", text(row(list, 1), R.id.price));
		// The stored "Shivaji Nagar,Pune" is expected with a space added after the comma.
		assertEquals("Shivaji Nagar, Pune", text(row(list, 1), R.id.text_strt));
		assertEquals("Connected Rides", text(row(list, 2), R.id.hed_bike_dt));
		// 14:05 should become "02:05:PM", checking the 12-hour conversion after noon.
		assertEquals("02:05:PM", text(row(list, 3), R.id.text_time));
	}

	@Test
	public void scheduledRidesWithoutOffersOrAtAll() {
		// An empty offered list should drop its header, leaving 2 rows; the unparseable date and
		// time should show as an empty date and "00:00".
		answer("scheduled_rides", "{\"RespCode\":\"4001\",\"Offered_rides\":[],\"connected_rides\":["
				+ ride("4", "bad date", "noon", "30") + "]}");
		ListView list = (ListView) open(SchduleRides.class).findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Connected Rides", text(row(list, 0), R.id.hed_bike_dt));
		assertEquals("", text(row(list, 1), R.id.text_date));
		assertEquals("00:00", text(row(list, 1), R.id.text_time));
		// A response with only a message and a different RespCode is expected to show the no_rec
		// view; answer() replaces the earlier answer for the same method.
		answer("scheduled_rides", "{\"RespCode\":\"4000\",\"Message\":\"No scheduled rides\"}");
		assertEquals(View.VISIBLE, open(SchduleRides.class).findViewById(R.id.no_rec).getVisibility());
	}

	@Test
	public void offeredRidesListWithRequestCountsAndDelete() throws Exception {
		answer("user_ride_data", OFFERED);
		// Set before opening, so the delete request made later already gets this answer.
		answer("delete_ride", "{\"RespCode\":\"2040\"}");
		OfferedRides screen = open(OfferedRides.class);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		View row = row(list, 0);
		// 2 is the size of users_interested in OFFERED.
		assertEquals("2", text(row, R.id.text_req_count));
		assertEquals("22, Dec 2026", text(row, R.id.text_date));
		assertEquals("08:00:AM", text(row, R.id.text_time));
		assertEquals("Camp, Pune", text(row, R.id.text_end));
		// Delete asks for confirmation, posts ride id 7 as ride_id, shows a second dialog and,
		// once that is confirmed, starts OfferedRides again.
		click(row.findViewById(R.id.image_delete));
		assertEquals("Are you sure, you want to delete it?", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("7", requests.get("delete_ride").getString("ride_id"));
		assertEquals("Ride deleted successfully?", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(OfferedRides.class.getName(), nextScreen(screen));
	}

	@Test
	public void offeredRideOpensItsEditForm() {
		answer("user_ride_data", OFFERED);
		OfferedRides screen = open(OfferedRides.class);
		// Clicking the row itself, not its delete icon or bottom bar, should start OfferRide in
		// edit mode with the ride's fields as string extras.
		click(row((ListView) screen.findViewById(R.id.listView), 0));
		Intent edit = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(OfferRide.class.getName(), edit.getComponent().getClassName());
		assertEquals("true", edit.getStringExtra("editOffer"));
		assertEquals("7", edit.getStringExtra("offerid"));
		assertEquals("Kothrud, Pune", edit.getStringExtra("startpoint"));
	}

	@Test
	public void requesterIsPickedAndAccepted() throws Exception {
		answer("user_ride_data", OFFERED);
		OfferedRides screen = open(OfferedRides.class);
		// Clicking the row's bottom area is expected to fill the screen's lv list with the ride's
		// two requesters.
		click(row((ListView) screen.findViewById(R.id.listView), 0).findViewById(R.id.bot_lay));
		assertEquals(2, screen.lv.getAdapter().getCount());
		// Position 1 is the second requester, id 3, which the screen should save under
		// NOTIFICATION_VALUES before starting AcceptReject.
		screen.lv.performItemClick(null, 1, 1);
		assertEquals(AcceptReject.class.getName(), nextScreen(screen));
		assertEquals("3", context.getSharedPreferences("NOTIFICATION_VALUES", Context.MODE_PRIVATE).getString("id", null));

		// Reuses ProfileTest's profile answer with its "id":"2" entry changed to 3, so it matches
		// the chosen requester.
		answer("get_user_profile", String.format(ProfileTest.PROFILE, "100").replace("\"id\":\"2\"", "\"id\":\"3\""));
		answer("accept_reject_ride", "{\"RespCode\":\"2030\"}");
		// Opened with no extras, AcceptReject is still expected to ask for profile 3, the id saved
		// in preferences above.
		AcceptReject accept = open(AcceptReject.class);
		assertEquals("3", requests.get("get_user_profile").getString("userid"));
		assertEquals("ravi@example.com", text(accept.getWindow().getDecorView(), R.id.email));
		click(accept.findViewById(R.id.sign_accept));
		// Accepting should post the requester id, cofirm_ride "true" and the ride's
		// connected_ride_id 7.
		assertEquals("3", requests.get("accept_reject_ride").getString("offer_user_id"));
		assertEquals("true", requests.get("accept_reject_ride").getString("cofirm_ride"));
		assertEquals("7", requests.get("accept_reject_ride").getString("connected_ride_id"));
		assertEquals("Ride Connected.", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Confirming the success dialog is expected to go to Fragment1.
		assertEquals(Fragment1.class.getName(), nextScreen(accept));
	}

	@Test
	public void rejectShowsNoConnection() throws Exception {
		answer("accept_reject_ride", "{\"RespCode\":\"2031\"}");
		AcceptReject screen = open(AcceptReject.class);
		// Rejecting posts cofirm_ride "false"; with this answer no alert dialog is expected, so
		// dialogMessage() returns null.
		click(screen.findViewById(R.id.sign_reject));
		assertEquals("false", requests.get("accept_reject_ride").getString("cofirm_ride"));
		assertNull(dialogMessage());
	}

	@Test
	public void acceptNotAppliedOrNotSentIsShown() {
		answer("get_user_profile", String.format(ProfileTest.PROFILE, "100"));
		answer("accept_reject_ride", "{\"RespCode\":\"2033\",\"Message\":\"The ride is full\"}");
		AcceptReject screen = open(AcceptReject.class);
		click(screen.findViewById(R.id.sign_accept));
		// The answer's Message is expected to be shown as is.
		assertEquals("The ride is full", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Stopping the server makes the same button, on the same screen, report that the answer
		// was not sent.
		server.stop(0);
		click(screen.findViewById(R.id.sign_accept));
		assertEquals("Your answer could not be sent", dialogMessage());
	}
}
