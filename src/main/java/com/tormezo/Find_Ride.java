/*
 * Loads rides for the chosen route and lets the user ask to join one. It reads the signed-in
 * user's id and the chosen start and end places from shared preferences, posts them to the
 * server's find_ride method on a background task, and lists every ride in the answer's "rides"
 * array through RideAdapter. When the filtered flag, taken from Places_Screen.screen, is set, a
 * ride is listed only if passesFilters accepts it against the FILTERS preferences. Tapping a row
 * shows that ride in Get_ride_dialog, whose button posts request_ride with the row's offerid. Both
 * tasks share the responseText and progressDialog fields: each writes responseText in
 * doInBackground and reads it in onPostExecute.
 */
package com.tormezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.request_method.PostMethodClass_Urlencoded;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists other users' offers that match the places chosen on Places_Screen. When FilterScreen
 * opened it (Places_Screen.screen), only the rides that pass the FILTERS are listed. A ride
 * tapped can be asked for (request_ride).
 */
public class Find_Ride extends Activity {

	Activity ac;
	ListView listmain;
	TextView no_rec;
	SharedPreferences pref;
	String userid, startpoint, endpoint, offerid, responseText;
	boolean filtered;
	private ProgressDialog progressDialog;
	ArrayList<JSONObject> ride_list = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_ride);
		ac = this;
		// The flag is read once and cleared at once, so a later opening from Places_Screen lists
		// all rides unless FilterScreen sets the flag again.
		filtered = Places_Screen.screen;
		Places_Screen.screen = false;
		// Without a stored login the id posted is "0".
		userid = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).getString("id", "0");
		pref = getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE);
		startpoint = pref.getString("StartPoint", "");
		endpoint = pref.getString("EndPoint", "");
		listmain = (ListView) findViewById(R.id.listView);
		no_rec = (TextView) findViewById(R.id.no_rec);

		findViewById(R.id.sign_in_b).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ac, FilterScreen.class));
				// The list is closed rather than left under FilterScreen, and the flag
				// FilterScreen sets is read by the next Find_Ride to open.
				finish();
			}
		});

		// A found ride tapped shows it in Get_ride_dialog, whose button asks for it.
		listmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Get_ride_dialog dialog = new Get_ride_dialog(ac);
				// The dialog's views carry the same ids as a list row, so showRide fills both.
				// offerid is kept in a field so the request task can read it after the dialog is
				// gone.
				showRide(dialog.getWindow().getDecorView(), ride_list.get(position));
				offerid = ride_list.get(position).optString("offerid");
				dialog.findViewById(R.id.get_ride).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissing first means a missing connection shows its message over the
						// list, not over the dialog.
						dialog.dismiss();
						if (ConnectionCheck.isInternetOn(ac)) {
							new AsyncTaskForRequestRide().execute();
						} else {
							CommonUtilities.showMessage(ac, "Oops!", "Please check internet connection");
						}
					}
				});
				dialog.show();
			}
		});

		if (ConnectionCheck.isInternetOn(ac)) {
			new AsyncTaskForFindRide().execute();
		} else {
			CommonUtilities.showMessage(ac, "Oops!", "Please check internet connection");
		}
	}

	/** True when the ride passes every filter that has a value; an empty value is no condition. */
	static boolean passesFilters(JSONObject ride, SharedPreferences filters) throws Exception {
		String gender = filters.getString("gender", "");
		String date = filters.getString("date", "");
		String from_time = filters.getString("from_time", "");
		String to_time = filters.getString("to_time", "");
		String profession = filters.getString("profession", "");
		// Dates compare as parsed Date values, so padded and unpadded days and months match. Times
		// parse with H:mm alone, so each getTime() counts from the same base day and only hour and
		// minute matter. Both bounds are inclusive: a 9:30 departure passes from_time 9:00 and
		// to_time 10:00. A missing ride key or an unparsable value throws, and the caller skips
		// only that ride.
		SimpleDateFormat day = new SimpleDateFormat("d-M-yyyy");
		SimpleDateFormat time = new SimpleDateFormat("H:mm");
		long departure = time.parse(ride.getString("departuretime")).getTime();
		// Each test short-circuits on an empty filter, so a filter value is parsed only when it is
		// set. Gender ignores case; profession must match exactly.
		return (gender.isEmpty() || gender.equalsIgnoreCase(ride.getString("gender")))
				&& (date.isEmpty() || day.parse(date).equals(day.parse(ride.getString("departuredate"))))
				&& (from_time.isEmpty() || departure >= time.parse(from_time).getTime())
				&& (to_time.isEmpty() || departure <= time.parse(to_time).getTime())
				&& (profession.isEmpty() || profession.equals(ride.getString("profession")));
	}

	class AsyncTaskForFindRide extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = CommonUtilities.showProgressBar(ac);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				JSONObject object = new JSONObject();
				object.put("userid", userid);
				object.put("startpoint", startpoint);
				object.put("endpoint", endpoint);
				// methodname is a static field shared by every caller of
				// PostMethodClass_Urlencoded, so it is set immediately before the call that reads
				// it.
				PostMethodClass_Urlencoded.methodname = "find_ride";
				// A failed request is swallowed and leaves responseText unchanged (null before any
				// answer). The parse in onPostExecute then fails, and the empty list shows no_rec.
				responseText = PostMethodClass_Urlencoded.executeHttpPostFor(object.toString());
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog closes before parsing, so a bad answer cannot leave it on
			// screen.
			progressDialog.dismiss();
			SharedPreferences filters = getSharedPreferences("FILTERS", Context.MODE_PRIVATE);
			try {
				JSONArray rides = new JSONObject(responseText).getJSONArray("rides");
				for (int i = 0; i < rides.length(); i++) {
					JSONObject ride = rides.getJSONObject(i);
					// The inner try confines a filter failure to one ride; the rest of the array
					// still loads.
					try {
						if (!filtered || passesFilters(ride, filters)) {
							ride_list.add(ride);
						}
					} catch (Exception e) {
						System.out.println("find ride filter     " + e);
					}
				}
			} catch (Exception e) {
				System.out.println("find ride exceptions     " + e);
			}
			no_rec.setVisibility(ride_list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
			listmain.setVisibility(ride_list.isEmpty() ? View.INVISIBLE : View.VISIBLE);
			// ride_list is never cleared; it stays correct because this task runs once, from
			// onCreate.
			listmain.setAdapter(new RideAdapter());
		}
	}

	class AsyncTaskForRequestRide extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = CommonUtilities.showProgressBar(ac);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				JSONObject object = new JSONObject();
				object.put("userid", userid);
				object.put("offerid", offerid);
				PostMethodClass_Urlencoded.methodname = "request_ride";
				responseText = PostMethodClass_Urlencoded.executeHttpPostFor(object.toString());
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// This default stays when the request failed or the answer has no RespCode. RespCode
			// "2034" counts as sent; any other code shows the server's Message.
			String message = "The request could not be sent";
			try {
				JSONObject answer = new JSONObject(responseText);
				message = answer.getString("RespCode").equals("2034") ? "Request sent." : answer.getString("Message");
			} catch (Exception e) {
			}
			CommonUtilities.showMessage(ac, "GoRider", message);
		}
	}

	/** Shows the ride as the scheduled rides do: date, time, price and places. */
	void showRide(View row, JSONObject ride) {
		// "00:00" is shown when departuretime does not parse as H:mm. Otherwise the time is
		// reformatted to 12-hour form, so "14:05" becomes "02:05:PM".
		String time_str = "00:00";
		try {
			time_str = new SimpleDateFormat("hh:mm:a").format(new SimpleDateFormat("H:mm").parse(ride.optString("departuretime")));
		} catch (Exception e) {
		}
		((TextView) row.findViewById(R.id.text_date)).setText(SchduleRides.formateDateFromstring("dd-MM-yyyy", "dd, MMM yyyy", ride.optString("departuredate")));
		((TextView) row.findViewById(R.id.text_time)).setText(time_str);
		((TextView) row.findViewById(R.id.price)).setText(getString(R.string.rs) + ride.optString("totalprice"));
		((TextView) row.findViewById(R.id.text_strt)).setText(ride.optString("startpoint").replace(",", ", "));
		((TextView) row.findViewById(R.id.text_end)).setText(ride.optString("endpoint").replace(",", ", "));
	}

	class RideAdapter extends BaseAdapter {

		public int getCount() {
			return ride_list.size();
		}

		public Object getItem(int position) {
			return ride_list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and fills it through showRide, the same routine the
			// tapped-ride dialog uses.
			View row = LayoutInflater.from(ac).inflate(R.layout.schduled_rode_row, null);
			showRide(row, ride_list.get(position));
			return row;
		}
	}
}
