/*
 * Drives the home screen (Fragment1) under Robolectric and checks what it draws on the map, what
 * it sends, which screen it starts and which dialog it shows. Before each test both location
 * providers are enabled and a two-user reply is registered for get_users_lat_lng. Tests that need
 * another provider, network or server state change it after that setup and before opening the
 * screen. Results are read from the map's markers and camera target, the recorded requests, the
 * SELECTED_VALUES and NOTIFICATION_VALUES preferences and the dialog helpers.
 */
package com.tormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home screen's map, position, ride buttons, pushed message and offline dialog. */
public class HomeTest extends ScreenTestBase {

	/**
	 * Shadow of the system LocationManager, kept in a field so tests can switch providers, seed a
	 * last known location and count the listeners the screen registers.
	 */
	ShadowLocationManager location;

	@Before
	public void locationOn() {
		location = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Two users in reply order; the marker test expects one marker per entry in that same
		// order, so the second entry's title and longitude 73.8446 are read from marker index 1.
		answer("get_users_lat_lng", "{\"RespCode\":\"2024\",\"Data\":[{\"currentlat\":\"18.5204\",\"currentlng\":\"73.8567\","
				+ "\"fname\":\"Asha Rao\",\"id\":\"1\"},{\"currentlat\":\"18.5314\",\"currentlng\":\"73.8446\",\"fname\":\"Ravi Kumar\",\"id\":\"2\"}]}");
	}

	/**
	 * Looks up the MapFragment by R.id.map in the screen's fragment manager and returns its map,
	 * whose markers and cameraTarget fields the tests read directly.
	 */
	static GoogleMap map(Fragment1 home) {
		return ((MapFragment) home.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void markersShowTheUsersAndTheOwnPositionIsSent() throws Exception {
		// The second argument sets the profile state: with true the ride buttons go straight to
		// the places screen, with false they first ask the user to complete the profile.
		signedIn("1", true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(18.5);
		fix.setLongitude(73.9);
		// Seeds latitude 18.5 and longitude 73.9 as the last known network location; the screen
		// must send them as currentlat "18.5" for user 1 and center the camera on longitude 73.9.
		location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Fragment1 home = open(Fragment1.class);
		GoogleMap map = map(home);
		assertEquals(2, map.markers.size());
		assertEquals("Ravi Kumar", map.markers.get(1).title);
		assertEquals(73.8446, map.markers.get(1).position.longitude, 1e-9);
		// Marker 0, built from the first reply entry, must carry the bike_icon_1 drawable.
		assertEquals(R.drawable.bike_icon_1, map.markers.get(0).icon.resourceId);
		assertEquals("18.5", requests.get("save_user_lat_lng").getString("currentlat"));
		assertEquals("1", requests.get("save_user_lat_lng").getString("userid"));
		assertEquals(73.9, map.cameraTarget.longitude, 1e-9);
		// The signed-in user's gender label reads Female, and with providers and network on no
		// dialog appears.
		assertEquals("Female", ((TextView) home.findViewById(R.id.text_gender)).getText().toString());
		assertNull(dialogMessage());
	}

	@Test
	public void noFixSendsNoPosition() {
		signedIn("1", true);
		open(Fragment1.class);
		// No last known location was seeded, so no position request may be sent.
		assertNull(requests.get("save_user_lat_lng"));
	}

	@Test
	public void offerRideStoresTheChoiceAndOpensThePlaces() {
		signedIn("1", true);
		Fragment1 home = open(Fragment1.class);
		// The gender control starts at Female, as the marker test shows, so after one click the
		// stored Gender is Male.
		click(home.findViewById(R.id.genders));
		click(home.findViewById(R.id.button_offer_ride));
		assertEquals(Places_Screen.class.getName(), nextScreen(home));
		assertEquals("Male", context.getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE).getString("Gender", null));
		assertEquals("Offer Ride", context.getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE).getString("RiderType", null));
	}

	@Test
	public void incompleteProfileAsksLaterOrProfile() {
		signedIn("2", false);
		Fragment1 home = open(Fragment1.class);
		// The negative button leads to the profile screen and the positive one to the places
		// screen with Find Ride stored as the rider type; each press of the ride button shows the
		// dialog again.
		click(home.findViewById(R.id.button_find_ride));
		assertEquals("Please complete your profile for better performance of this app.", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ProfileGeneral.class.getName(), nextScreen(home));
		click(home.findViewById(R.id.button_find_ride));
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Places_Screen.class.getName(), nextScreen(home));
		assertEquals("Find Ride", context.getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE).getString("RiderType", null));
	}

	@Test
	public void pushedMessageShowsOnce() {
		signedIn("1", true);
		Intent push = new Intent().putExtra("message", "Ravi Kumar wants to join your ride").putExtra("id", "2")
				.putExtra("connected_ride_id", "1");
		// handleIntent runs the service's work synchronously, so the broadcast and the stored
		// connected_ride_id can be checked right away.
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		// Picks the first broadcast carrying the display action; get() throws if none was sent,
		// which fails the test.
		Intent broadcast = shadowOf(context).getBroadcastIntents().stream()
				.filter(sent -> CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(sent.getAction())).findFirst().get();
		assertEquals("Ravi Kumar wants to join your ride", broadcast.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		assertEquals("1", context.getSharedPreferences("NOTIFICATION_VALUES", Context.MODE_PRIVATE).getString("connected_ride_id", null));
		// The first home screen shows the pushed message; once it is acknowledged with the
		// positive button, a second home screen shows no dialog, so the message appears only once.
		open(Fragment1.class);
		assertEquals("Ravi Kumar wants to join your ride", dialogMessage());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		open(Fragment1.class);
		assertNull(dialogMessage());
	}

	@Test
	public void locationOffAndOfflineAreShown() {
		signedIn("1", true);
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network types 0 and 1 are TYPE_MOBILE and TYPE_WIFI; marking both disconnected leaves
		// the device offline.
		for (int type = 0; type < 2; type++) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		open(Fragment1.class);
		// The offline dialog comes first and the user list is never requested; the location dialog
		// only appears after it is dismissed, even though the network provider is still enabled.
		assertEquals("Please check internet connection", dialogMessage());
		assertNull(requests.get("get_users_lat_lng"));
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Please enable Location Services and GPS", dialogMessage());
		assertNotNull(shownDialog());
	}

	@Test
	public void returnFromLocationSettingsReplacesTheScreenAndReleasesItsListener() {
		signedIn("1", true);
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// setup() runs create, start and resume; idle() then lets posted work finish, after which
		// exactly one network-provider listener is registered.
		ActivityController<Fragment1> controller = Robolectric.buildActivity(Fragment1.class).setup();
		idle();
		assertEquals(1, location.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
		// Coming back from the settings screen through restart and resume makes the screen start a
		// new Fragment1 and finish itself.
		controller.pause().stop().restart().resume();
		assertEquals(Fragment1.class.getName(), nextScreen(controller.get()));
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// Destroying the old instance must leave no listener on the network provider.
		assertEquals(0, location.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
	}

	@Test
	public void serverDownLeavesTheMapEmpty() {
		signedIn("1", true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		// Stopping the test server with no delay leaves the user list request unanswered; the
		// screen must still open and show no markers.
		server.stop(0);
		assertEquals(0, map(open(Fragment1.class)).markers.size());
	}
}
