/*
 * Shows the rides the logged-in user has offered, loaded from the server, in a list where each row
 * can open the ride for editing, show the users who asked to join it, or delete it. onCreate reads
 * the user id from shared preferences and starts AsyncTaskForOfferedRide, which posts it and
 * copies each ride's fields into a set of parallel lists at the same index. ImageAdapter builds
 * the rows from those lists, so every list must hold the same number of entries. Tapping a row's
 * request area parses that ride's stored requester JSON into a second set of lists, which
 * dialogForUsers shows. Deleting sets ride_id and runs AsyncTaskForDeleteRide, which reopens this
 * activity on success so the list is fetched again.
 */
package com.tormezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.request_method.PostMethodClass_Urlencoded;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferedRides extends Activity {

	/**
	 * Reused for three preference files in turn: onCreate reads two files through it, and the
	 * requester dialog later points it at a third to write into.
	 */
	SharedPreferences pref;
	private ProgressDialog progressDialog;
	ImageView sidemenu;
	Typeface mtype;
	ListView lv;
	TextView heading, no_rec;
	/**
	 * This activity, used as the Context for dialogs, intents and the inflater inside the inner
	 * classes and listeners.
	 */
	Activity ac;

	private LayoutInflater inflater = null;
	ListView listmain;
	String gender, ridertype;

	final Context context = this;
	/**
	 * One field shared by every dialog here; each Dismiss, NO or OK listener dismisses whatever
	 * dialog was last stored in it, which is the one created just after the listener was set up.
	 */
	AlertDialog alertDialog;
	/**
	 * userid is sent to fetch the list; ride_id is set only when a delete is confirmed and is read
	 * by AsyncTaskForDeleteRide.
	 */
	String userid, ride_id;

	/**
	 * These lists are parallel: index i of each holds one field of the i-th ride in the server's
	 * user_data array, and rows and listeners index them by list position.
	 */
	ArrayList<String> userid_list = new ArrayList<String>();
	ArrayList<String> offerid_list = new ArrayList<String>();
	ArrayList<String> connected_ride_id_list = new ArrayList<String>();
	ArrayList<String> ride_confirmed_list = new ArrayList<String>();

	ArrayList<String> fname_list = new ArrayList<String>();
	ArrayList<String> age_list = new ArrayList<String>();
	ArrayList<String> image_url_list = new ArrayList<String>();
	ArrayList<String> rate_list = new ArrayList<String>();
	ArrayList<String> profession_list = new ArrayList<String>();
	ArrayList<String> bikename_list = new ArrayList<String>();
	ArrayList<String> bikecolor_list = new ArrayList<String>();
	ArrayList<String> noOfseat_list = new ArrayList<String>();
	ArrayList<String> gender_str_list = new ArrayList<String>();
	ArrayList<String> ridetype_list = new ArrayList<String>();
	ArrayList<String> startpoint_list = new ArrayList<String>();
	ArrayList<String> endpoint_list = new ArrayList<String>();
	ArrayList<String> departuredate_list = new ArrayList<String>();
	ArrayList<String> departuretime_list = new ArrayList<String>();
	ArrayList<String> returnedate_list = new ArrayList<String>();
	ArrayList<String> returnetime_list = new ArrayList<String>();
	ArrayList<String> ridecomment_list = new ArrayList<String>();
	ArrayList<String> totalprice_list = new ArrayList<String>();
	/**
	 * reqsted_list holds each ride's users_interested array as JSON text, or "" when it is absent;
	 * reqsted_count_list holds its length as a string, such as "3" for three requesters.
	 */
	ArrayList<String> reqsted_count_list = new ArrayList<String>();
	ArrayList<String> reqsted_list = new ArrayList<String>();

	/**
	 * Requesters of a single ride, rebuilt from reqsted_list each time a row's request area is
	 * tapped; the name and id lists share indices with the dialog's lines.
	 */
	ArrayList<String> reqsted_usr_name_list = new ArrayList<String>();
	ArrayList<String> reqsted_usr_id_list = new ArrayList<String>();
	ArrayList<String> reqsted_usr_email_list = new ArrayList<String>();
	ArrayList<String> reqsted_usr_gender_list = new ArrayList<String>();
	ArrayList<String> reqsted_usr_contactno_list = new ArrayList<String>();
	ArrayList<String> reqsted_usr_all_data_list = new ArrayList<String>();

	/**
	 * The connected ride id of the last ride whose requesters were opened; dialogForUsers saves it
	 * with the chosen user's id.
	 */
	String connected_ride_id;

	String responseText;
	/**
	 * Raw body of the latest server reply, shared by both tasks; it starts as "", so an empty
	 * value after the list request means no reply was stored.
	 */
	String response = "";
	/**
	 * Set from the RespCode of the latest parsed reply; as a field it keeps its previous value
	 * when a reply cannot be parsed.
	 */
	String respcode, totalrecords, startaddress, endaddress;

	/**
	 * Reads the saved user id, applies the custom font to the heading, and starts the ride request
	 * only when ConnectionCheck reports a connection; otherwise a non-cancelable dialog is shown
	 * and the list stays empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offered_rides);

		// The same pref field is pointed at a different preference file on the next read, so
		// gender and ridertype come from one file and userid from the other.
		pref = getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE);
		gender = pref.getString("Gender", "0");
		ridertype = pref.getString("RiderType", "0");

		pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
		userid = pref.getString("id", "0");
		ac = this;

		mtype = Typeface.createFromAsset(getAssets(), "fonts/margotregular_gdi.ttf");
		heading = (TextView) findViewById(R.id.heading);
		no_rec = (TextView) findViewById(R.id.no_rec);

		heading.setTypeface(mtype);

		// The task starts before listmain is looked up below; this works because onPostExecute
		// runs on the main thread and cannot run until onCreate has returned.
		if (ConnectionCheck.isInternetOn(ac)) {
			new AsyncTaskForOfferedRide().execute();
		} else {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
			alertDialogBuilder.setTitle("Oops!");
			// setCancelable(false) means the only way out is the button, whose listener dismisses
			// the dialog stored in alertDialog two lines later.
			alertDialogBuilder.setMessage("Please check internet connection").setCancelable(false)
					.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							alertDialog.dismiss();
						}
					});
			alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

		ac = this;
		sidemenu = (ImageView) findViewById(R.id.sidemenu);
		listmain = (ListView) findViewById(R.id.listView);

		sidemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent = new Intent(ac, LeftMenu.class);
				startActivity(mainIntent);
			}
		});

	}

	/**
	 * Each call replaces progressDialog with a new non-cancelable spinner; both tasks call it in
	 * onPreExecute and dismiss it first thing in onPostExecute.
	 */
	public void showProgressBar() {

		progressDialog = new ProgressDialog(ac);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	/**
	 * A mobile or Wi-Fi connection that is still in the CONNECTING state already counts as
	 * online.
	 */
	public final boolean isInternetOn() {
		// get Connectivity Manager object to check connection
		boolean connected = false;
		// The result is true when either the mobile or the Wi-Fi network is connected or
		// connecting, and false in every other case, including when neither type has network info;
		// a null NetworkInfo for one type is skipped, not fatal.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING)
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED)) {
			connected = true;
		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {
			// Assigns the same value connected already holds, so a DISCONNECTED state and any
			// unmatched state both end up as false.
			connected = false;
		}
		return connected;
	}

	/**
	 * Reformats a date string from one SimpleDateFormat pattern to another using the default
	 * locale; if the input cannot be parsed, the ParseException is caught and "" is returned. For
	 * example, with the patterns used in getView, a day-month-year value with dashes becomes the
	 * day, a comma, the month's short name and the year.
	 */
	public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

		String outputDate = "";
		SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
		SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());
		java.util.Date date = null;
		try {
			date = df_input.parse(inputDate);

			outputDate = df_output.format(date);

		} catch (ParseException e) {

		}
		return outputDate;

	}

	/**
	 * Shows the requester lines of the ride last tapped; the caller must fill
	 * reqsted_usr_all_data_list, reqsted_usr_id_list and connected_ride_id first. Picking a user
	 * saves that user's id with connected_ride_id and hands over to AcceptReject.
	 */
	void dialogForUsers() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac);
		View convertView = getLayoutInflater().inflate(R.layout.custom, null);
		alertDialog.setView(convertView);
		alertDialog.setTitle("Requested Users List");
		lv = (ListView) convertView.findViewById(R.id.listView1);

		// The adapter wraps the live list, so its lines are whatever the last row tap left there.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(OfferedRides.this, R.layout.user_listes,
				reqsted_usr_all_data_list);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				pref = getSharedPreferences("NOTIFICATION_VALUES", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// arg2 is the tapped line's position; it indexes the id list because both lists
				// are filled in the same loop over the requesters.
				editor.putString("id", reqsted_usr_id_list.get(arg2));
				editor.putString("connected_ride_id", connected_ride_id);
				// commit writes synchronously, so the values are stored before AcceptReject starts
				// and reads them.
				editor.commit();

				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent = new Intent(ac, AcceptReject.class);
				startActivity(mainIntent);
				// This activity is finished, so returning from AcceptReject does not come back to
				// this list.
				finish();

			}
		});

		alertDialog.show();
	}

	/**
	 * Posts the delete for the ride in ride_id and reports the result; a progress dialog blocks
	 * input while it runs.
	 */
	class AsyncTaskForDeleteRide extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				JSONObject object = new JSONObject();
				// The request body is a one-key JSON object, for example {"ride_id":"17"} when
				// ride_id is 17.
				object.put("ride_id", ride_id);
				String register = object.toString();

				System.out.println("GoRider array for delete_ride      " + register);
				// methodname is a static field read by executeHttpPostFor, so it is set right
				// before each post to pick that request's method.
				PostMethodClass_Urlencoded.methodname = "delete_ride";
				String resp = PostMethodClass_Urlencoded.executeHttpPostFor(register);
				System.out.println("GoRider delete_ride responce   " + resp);
				// response holds the raw body that onPostExecute parses. If the post throws, it
				// keeps its earlier value.
				response = resp;

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progressDialog.dismiss();

			try {
				JSONObject json_responce = new JSONObject(response);
				// getString throws when RespCode is missing, so respcode then stays at the code of
				// an earlier reply.
				respcode = json_responce.getString("RespCode");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Only a RespCode containing 2040 shows the success dialog. Any other code, or a failed
			// post, which leaves the list's body in response, shows that the ride was not deleted.
			if (respcode != null && respcode.contains("2040")) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setTitle("GoRider");
				alertDialogBuilder.setMessage("Ride deleted successfully?").setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								alertDialog.dismiss();
								// A fresh OfferedRides is started and this one finished, so the
								// list is fetched again without the deleted ride.
								Intent mainIntent = new Intent(ac, OfferedRides.class);
								startActivity(mainIntent);
								finish();
							}
						});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			} else {
				CommonUtilities.showMessage(ac, "Oops!", "The ride could not be deleted");
			}

		}
	}

	/**
	 * Fetches the user's offered rides, fills the parallel lists and attaches the adapter, or
	 * shows a message or the no-records text.
	 */
	class AsyncTaskForOfferedRide extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				JSONObject object = new JSONObject();
				// The body is a one-key JSON object holding the user id read in onCreate, or "0"
				// when none was saved.
				object.put("userid", userid);
				String register = object.toString();

				System.out.println("GoRider array for user_ride_data      " + register);
				PostMethodClass_Urlencoded.methodname = "user_ride_data";
				String resp = PostMethodClass_Urlencoded.executeHttpPostFor(register);
				System.out.println("GoRider user_ride_data responce   " + resp);
				response = resp;

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progressDialog.dismiss();

			try {
				// A body that is not JSON is caught here, which leaves respcode null on first load
				// so the branch below falls through.
				JSONObject json_responce = new JSONObject(response);
				respcode = json_responce.getString("RespCode");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Only a RespCode containing 2028 fills the list. A failed request, whose response stays "",
			// shows a message; any other result shows the no-records text instead.
			if (respcode != null && respcode.contains("2028")) {

				try {

					JSONObject all_data_res_obj = new JSONObject(response);
					// Any missing key in any ride throws into the outer catch, which ends the loop
					// and skips setAdapter, so one malformed ride leaves the whole list unshown
					// and the lists of unequal length.
					JSONArray main_data_array = all_data_res_obj.getJSONArray("user_data");

					for (int i = 0; i < main_data_array.length(); i++) {
						JSONObject User_Info = main_data_array.getJSONObject(i);

						userid_list.add(User_Info.getString("userId"));
						offerid_list.add(User_Info.getString("id"));
						connected_ride_id_list.add(User_Info.getString("connected_ride_id"));
						rate_list.add(User_Info.getString("rate"));
						fname_list.add(User_Info.getString("fname"));
						age_list.add(User_Info.getString("age"));
						image_url_list.add(User_Info.getString("user_profile_pic"));
						ride_confirmed_list.add(User_Info.getString("ride_confirmed"));
						profession_list.add(User_Info.getString("profession"));
						bikename_list.add(User_Info.getString("bikeName"));
						bikecolor_list.add(User_Info.getString("bikeColor"));
						noOfseat_list.add(User_Info.getString("noOfSeat"));
						gender_str_list.add(User_Info.getString("sex"));
						ridetype_list.add(User_Info.getString("rideType"));
						// A comma gets a following space for display, so "A,B" becomes "A, B"; the
						// spaced text is also what is sent on when editing.
						startpoint_list.add(User_Info.getString("startPoint").replace(",", ", "));
						endpoint_list.add(User_Info.getString("endPoint").replace(",", ", "));
						departuredate_list.add(User_Info.getString("departureDate"));
						departuretime_list.add(User_Info.getString("departureTime"));
						returnedate_list.add(User_Info.getString("returnDate"));
						returnetime_list.add(User_Info.getString("returnTime"));
						ridecomment_list.add(User_Info.getString("rideComment"));
						totalprice_list.add(User_Info.getString("totalPrice"));

						int req_count = 0;

						// the interested users are kept as JSON text and parsed again when the row is tapped
						try {

							reqsted_list.add(String.valueOf(User_Info.getJSONArray("users_interested")));

						} catch (Exception e) {
							reqsted_list.add("");
							System.out.println("ggggggggg   " + e);
						}

						// The loop counts each element once, so req_count equals the array length,
						// and stays 0 when users_interested is missing or not an array.
						try {

							JSONArray users_interested = User_Info.getJSONArray("users_interested");
							for (int j = 0; j < users_interested.length(); j++) {
								req_count++;
							}

						} catch (Exception e) {
						}

						System.out.println(req_count + "  gfdfjhdjhdjhdfjd");
						reqsted_count_list.add(String.valueOf(req_count));

					}

					// fname_list gains one entry per parsed ride, so its size is the number of
					// rides.
					if (fname_list.size() == 0) {
						no_rec.setVisibility(View.VISIBLE);
						listmain.setVisibility(View.INVISIBLE);
					} else {
						no_rec.setVisibility(View.INVISIBLE);
						listmain.setVisibility(View.VISIBLE);
					}
					// The adapter reads the lists through the outer instance, so it is attached
					// only after the loop has filled them.
					listmain.setAdapter(new ImageAdapter(ac));

				} catch (Exception e) {
					System.out.println("rinku exceptions     " + e);
				}
			} else if (response.isEmpty()) {
				CommonUtilities.showMessage(ac, "Oops!", "The rides could not be loaded");
			} else {
				// Reached for a non-empty reply whose RespCode lacks 2028 or could not be read.
				no_rec.setVisibility(View.VISIBLE);
				listmain.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Builds each ride row from the outer parallel lists; getCount uses userid_list, so every
	 * other list must be at least that long.
	 */
	public class ImageAdapter extends BaseAdapter {

		public ImageAdapter(Context c) {

		}

		public int getCount() {
			return userid_list.size();
		}

		/**
		 * Items are not looked up through the adapter; listeners read the outer lists by the row's
		 * position instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new holder and a newly inflated row are made on every call, replacing any recycled
			// view, so each row's listeners capture their own position through vh.
			inflater = LayoutInflater.from(ac);
			final ViewHolder vh = new ViewHolder();
			vh.postion = position;
			vh.view = convertView;

			vh.view = inflater.inflate(R.layout.offered_ride_row, null);

			vh.text_date = (TextView) vh.view.findViewById(R.id.text_date);
			vh.text_time = (TextView) vh.view.findViewById(R.id.text_time);
			vh.price = (TextView) vh.view.findViewById(R.id.price);
			vh.text_strt = (TextView) vh.view.findViewById(R.id.text_strt);
			vh.text_end = (TextView) vh.view.findViewById(R.id.text_end);
			vh.text_name = (TextView) vh.view.findViewById(R.id.text_name);
			vh.text_req_count = (TextView) vh.view.findViewById(R.id.text_req_count);

			vh.image_icon = (ImageView) vh.view.findViewById(R.id.image_icon);
			vh.image_delete = (ImageView) vh.view.findViewById(R.id.image_delete);

			vh.bot_lay = (RelativeLayout) vh.view.findViewById(R.id.bot_lay);
			vh.img_lay = (RelativeLayout) vh.view.findViewById(R.id.img_lay);

			vh.text_date.setTypeface(mtype);
			vh.text_time.setTypeface(mtype);
			vh.price.setTypeface(mtype);
			vh.text_strt.setTypeface(mtype);
			vh.text_end.setTypeface(mtype);
			vh.text_name.setTypeface(mtype);
			vh.text_req_count.setTypeface(mtype);

			// The count was stored as text when the rides were parsed, so it is shown as is.
			vh.text_req_count.setText(reqsted_count_list.get(vh.postion));

			String date_before = departuredate_list.get(vh.postion);
			// Departure dates are expected as day-month-year with dashes; an unparsable date shows
			// as an empty label.
			String date_after = formateDateFromstring("dd-MM-yyyy", "dd, MMM yyyy", date_before);
			String before_time = departuretime_list.get(vh.postion);
			String after_time_str = "00:00";
			try {

				// The time is read as a 24-hour hour and minutes and shown as 12-hour time with
				// the marker after a colon, so "14:05" becomes "02:05:PM" in an English locale; on
				// a parse failure the label shows "00:00".
				SimpleDateFormat fmt = new SimpleDateFormat("H:mm");
				java.util.Date dateObj = fmt.parse(before_time);
				System.out.println(dateObj);
				System.out.println(new SimpleDateFormat("K:mm").format(dateObj));
				after_time_str = new SimpleDateFormat("hh:mm:a").format(dateObj);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			vh.text_date.setText(date_after);
			vh.text_time.setText(after_time_str);
			// The rs string resource is put before the price text exactly as the server sent it.
			vh.price.setText(getString(R.string.rs) + totalprice_list.get(vh.postion));
			vh.text_strt.setText(startpoint_list.get(vh.postion));
			vh.text_end.setText(endpoint_list.get(vh.postion));
			vh.bot_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					System.out.println("hsdhshsh   " + reqsted_list.get(vh.postion));

					// Tapping the request area does nothing when the ride has no requesters; the
					// stored count is parsed back to an int for this test.
					if ((Integer.parseInt(reqsted_count_list.get(vh.postion))) > 0) {

						// The requester lists are shared by all rows, so they are emptied first to
						// hold only this ride's users.
						reqsted_usr_name_list.clear();
						reqsted_usr_id_list.clear();
						reqsted_usr_email_list.clear();
						reqsted_usr_gender_list.clear();
						reqsted_usr_contactno_list.clear();
						reqsted_usr_all_data_list.clear();

						try {

							// Parses the JSON text saved for this ride; a missing key stops the
							// loop with the users read so far kept.
							JSONArray users_interested = new JSONArray(reqsted_list.get(vh.postion));
							for (int j = 0; j < users_interested.length(); j++) {

								JSONObject interested = users_interested.getJSONObject(j);
								reqsted_usr_name_list.add(interested.getString("fname"));
								reqsted_usr_id_list.add(interested.getString("id"));
								reqsted_usr_email_list.add(interested.getString("email"));
								reqsted_usr_gender_list.add(interested.getString("gender"));
								reqsted_usr_contactno_list.add(interested.getString("contactno"));
								reqsted_usr_all_data_list.add("Name:-" + interested.getString("fname") + "\nGender:-"
										+ interested.getString("gender"));
							}
						} catch (Exception e) {
							System.out.println("dfhjsjhdjhd    " + e);
						}

						// Saved in the field because dialogForUsers stores it when a requester is
						// picked.
						connected_ride_id = connected_ride_id_list.get(vh.postion);

						dialogForUsers();
					}

				}
			});

			// Tapping the row opens OfferRide in edit mode with every stored field of this ride
			// passed as string extras; this activity stays open beneath it.
			vh.view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
					Intent mainIntent = new Intent(ac, OfferRide.class);
					mainIntent.putExtra("editOffer", "true");
					mainIntent.putExtra("rate", rate_list.get(vh.postion));
					mainIntent.putExtra("offerid", offerid_list.get(vh.postion));
					mainIntent.putExtra("fname", fname_list.get(vh.postion));
					mainIntent.putExtra("age", age_list.get(vh.postion));
					mainIntent.putExtra("image_url", image_url_list.get(vh.postion));
					mainIntent.putExtra("profession", profession_list.get(vh.postion));
					mainIntent.putExtra("bikename", bikename_list.get(vh.postion));
					mainIntent.putExtra("bikecolor", bikecolor_list.get(vh.postion));
					mainIntent.putExtra("noOfseat", noOfseat_list.get(vh.postion));
					mainIntent.putExtra("gender_str", gender_str_list.get(vh.postion));
					mainIntent.putExtra("ridetype", ridetype_list.get(vh.postion));
					mainIntent.putExtra("startpoint", startpoint_list.get(vh.postion));
					mainIntent.putExtra("endpoint", endpoint_list.get(vh.postion));
					mainIntent.putExtra("departuredate", departuredate_list.get(vh.postion));
					mainIntent.putExtra("departuretime", departuretime_list.get(vh.postion));
					mainIntent.putExtra("returnedate", returnedate_list.get(vh.postion));
					mainIntent.putExtra("returnetime", returnetime_list.get(vh.postion));
					mainIntent.putExtra("ridecomment", ridecomment_list.get(vh.postion));
					mainIntent.putExtra("totalprice", totalprice_list.get(vh.postion));
					startActivity(mainIntent);

				}
			});

			// The icon opens the same edit screen with the same extras as a row tap.
			vh.image_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
					Intent mainIntent = new Intent(ac, OfferRide.class);
					mainIntent.putExtra("editOffer", "true");
					mainIntent.putExtra("rate", rate_list.get(vh.postion));
					mainIntent.putExtra("offerid", offerid_list.get(vh.postion));
					mainIntent.putExtra("fname", fname_list.get(vh.postion));
					mainIntent.putExtra("age", age_list.get(vh.postion));
					mainIntent.putExtra("image_url", image_url_list.get(vh.postion));
					mainIntent.putExtra("profession", profession_list.get(vh.postion));
					mainIntent.putExtra("bikename", bikename_list.get(vh.postion));
					mainIntent.putExtra("bikecolor", bikecolor_list.get(vh.postion));
					mainIntent.putExtra("noOfseat", noOfseat_list.get(vh.postion));
					mainIntent.putExtra("gender_str", gender_str_list.get(vh.postion));
					mainIntent.putExtra("ridetype", ridetype_list.get(vh.postion));
					mainIntent.putExtra("startpoint", startpoint_list.get(vh.postion));
					mainIntent.putExtra("endpoint", endpoint_list.get(vh.postion));
					mainIntent.putExtra("departuredate", departuredate_list.get(vh.postion));
					mainIntent.putExtra("departuretime", departuretime_list.get(vh.postion));
					mainIntent.putExtra("returnedate", returnedate_list.get(vh.postion));
					mainIntent.putExtra("returnetime", returnetime_list.get(vh.postion));
					mainIntent.putExtra("ridecomment", ridecomment_list.get(vh.postion));
					mainIntent.putExtra("totalprice", totalprice_list.get(vh.postion));
					startActivity(mainIntent);

				}
			});

			// Delete asks for confirmation first; only YES copies this ride's offer id into
			// ride_id and starts the delete request.
			vh.image_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle("GoRider");
					alertDialogBuilder.setMessage("Are you sure, you want to delete it?").setCancelable(false)
							.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									alertDialog.dismiss();
									ride_id = offerid_list.get(vh.postion);
									// The connection is checked again at the moment of deletion,
									// and a non-cancelable dialog is shown instead of the request
									// when it fails.
									if (ConnectionCheck.isInternetOn(ac)) {
										new AsyncTaskForDeleteRide().execute();
									} else {
										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
										alertDialogBuilder.setTitle("Oops!");
										alertDialogBuilder.setMessage("Please check internet connection")
												.setCancelable(false)
												.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														alertDialog.dismiss();
													}
												});
										alertDialog = alertDialogBuilder.create();
										alertDialog.show();
									}
								}
							}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									alertDialog.dismiss();
								}
							});

					// Stored in the shared field so the YES and NO listeners above can dismiss
					// this confirmation.
					alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}
			});
			return vh.view;
		}

		/**
		 * Holds one row's views and its list position; the click listeners read postion from it to
		 * index the outer lists.
		 */
		class ViewHolder {
			int postion;
			View view;

			TextView text_date, text_time, price, text_strt, text_end, text_name, text_req_count;
			ImageView image_icon, image_delete;
			RelativeLayout bot_lay, img_lay;
		}
	}
}
