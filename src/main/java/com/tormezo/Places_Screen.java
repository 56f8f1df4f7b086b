/*
 * Collects a ride's start and end places and opens the next screen. The heading shows the
 * RiderType stored in SELECTED_VALUES, and the list shows places saved in DatesDatabase. Tapping a
 * saved place fills the start field if it is empty, otherwise the end field. A long press deletes
 * that one row, and the clear button empties the database. The go button stores both places in
 * SELECTED_VALUES, saves new ones with today's date, then opens OfferRide or Find_Ride. showPlaces
 * rebuilds place_list and date_list together, so one position indexes both.
 */
package com.tormezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DatesDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Takes the start and end place of a ride, lists the places searched before to pick from, and
 * opens OfferRide or Find_Ride as the RiderType chosen on the home screen says.
 */
public class Places_Screen extends Activity {

	/** Set by FilterScreen so that Find_Ride applies the FILTERS; Find_Ride resets it. */
	static boolean screen = false;
	Activity ac;
	EditText start_place, end_place;
	ListView listmain;
	SharedPreferences pref;
	String ridertype;
	DatesDatabase db;
	ArrayList<String> place_list = new ArrayList<String>();
	ArrayList<String> date_list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.places_screen);
		ac = this;
		pref = getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE);
		ridertype = pref.getString("RiderType", "0");
		db = new DatesDatabase(ac);
		((TextView) findViewById(R.id.heading)).setText(ridertype);
		start_place = (EditText) findViewById(R.id.start_place);
		end_place = (EditText) findViewById(R.id.end_place);
		listmain = (ListView) findViewById(R.id.listView);

		listmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				(start_place.getText().toString().isEmpty() ? start_place : end_place).setText(place_list.get(position));
			}
		});
		listmain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A row is deleted by its place together with its date at the same position, which
				// is why date_list is kept paired with place_list.
				db.deleteItems(place_list.get(position), date_list.get(position), null);
				showPlaces();
				return true;
			}
		});
		findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.deleteDatabse();
				showPlaces();
			}
		});

		((Button) findViewById(R.id.sign_in_b)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = start_place.getText().toString().trim();
				String end = end_place.getText().toString().trim();
				if (start.isEmpty() || end.isEmpty()) {
					CommonUtilities.showMessage(ac, "Oops!", "Please enter start and end place");
					return;
				}
				// Committed before the next screen starts, because OfferRide and Find_Ride read
				// StartPoint and EndPoint in their onCreate.
				pref.edit().putString("StartPoint", start).putString("EndPoint", end).commit();
				String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
				for (String place : new String[] { start, end }) {
					// contains checks the list as last shown, and showPlaces refreshes it after
					// each insert. So when start and end are the same new place, only one row is
					// added.
					if (!place_list.contains(place)) {
						db.inserPlace(place, today);
						showPlaces();
					}
				}
				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				// matches needs the whole string to equal "Offer Ride"; any other RiderType,
				// including the default "0", opens Find_Ride.
				startActivity(new Intent(ac, ridertype.matches("Offer Ride") ? OfferRide.class : Find_Ride.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt every time the screen returns to the front.
		showPlaces();
	}

	/** Lists the searched places, newest first; date_list keeps each row's search date. */
	void showPlaces() {
		place_list.clear();
		date_list.clear();
		Cursor cur = db.getMyItems();
		while (cur.moveToNext()) {
			// Inserting at index 0 reverses the cursor's order; both lists are reversed alike, so
			// their indices stay paired.
			place_list.add(0, cur.getString(0));
			date_list.add(0, cur.getString(1));
		}
		cur.close();
		listmain.setAdapter(new ArrayAdapter<String>(ac, R.layout.user_listes, place_list));
	}
}
