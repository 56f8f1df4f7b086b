package com.tormezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.request_method.PostMethodClass_Urlencoded;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Form of a ride offer. A new offer starts from the places chosen on Places_Screen; with the
 * extra editOffer "true" the form shows the offer that OfferedRides handed on and saves it as
 * that offer. After saving, the offered rides are shown.
 */
public class OfferRide extends Activity {

	/** The ride's own fields: the form's view ids, the extras' names and the server's keys. */
	static final String[] FIELDS = { "startpoint", "endpoint", "departuredate", "departuretime", "returnedate",
			"returnetime", "noOfseat", "totalprice", "ridecomment" };
	static final int[] VIEW_IDS = { R.id.startpoint, R.id.endpoint, R.id.departuredate, R.id.departuretime,
			R.id.returnedate, R.id.returnetime, R.id.noOfseat, R.id.totalprice, R.id.ridecomment };
	Activity ac;
	EditText[] fields = new EditText[FIELDS.length];
	String userid, offerid = "", responseText;
	private ProgressDialog progressDialog;
	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_ride);
		ac = this;
		userid = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).getString("id", "0");
		for (int i = 0; i < FIELDS.length; i++) {
			fields[i] = (EditText) findViewById(VIEW_IDS[i]);
		}
		Intent intent = getIntent();
		if ("true".equals(intent.getStringExtra("editOffer"))) {
			offerid = intent.getStringExtra("offerid");
			for (int i = 0; i < FIELDS.length; i++) {
				fields[i].setText(intent.getStringExtra(FIELDS[i]));
			}
		} else {
			SharedPreferences pref = getSharedPreferences("SELECTED_VALUES", Context.MODE_PRIVATE);
			fields[0].setText(pref.getString("StartPoint", ""));
			fields[1].setText(pref.getString("EndPoint", ""));
		}

		((Button) findViewById(R.id.sign_in_b)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The places and the departure date and time are needed; the rest may stay empty.
				for (int i = 0; i < 4; i++) {
					if (fields[i].getText().toString().trim().isEmpty()) {
						CommonUtilities.showMessage(ac, "Oops!", "Please enter the places, date and time");
						return;
					}
				}
				// Every list reads dates as dd-MM-yyyy and times as H:mm; an empty return is allowed.
				for (int i = 2; i < 6; i++) {
					String text = fields[i].getText().toString().trim();
					if ((i < 4 || !text.isEmpty()) && !parses(i % 2 == 0 ? "dd-MM-yyyy" : "H:mm", text)) {
						CommonUtilities.showMessage(ac, "Oops!", "Please enter dates as dd-MM-yyyy and times as H:mm");
						return;
					}
				}
				if (ConnectionCheck.isInternetOn(ac)) {
					new AsyncTaskForSaveRide().execute();
				} else {
					CommonUtilities.showMessage(ac, "Oops!", "Please check internet connection");
				}
			}
		});
	}

	/** True when the whole text is a real date or time in this pattern. */
	static boolean parses(String pattern, String text) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		return format.parse(text, position) != null && position.getIndex() == text.length();
	}

	class AsyncTaskForSaveRide extends AsyncTask<Void, Void, Void> {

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
				for (int i = 0; i < FIELDS.length; i++) {
					object.put(FIELDS[i], fields[i].getText().toString().trim());
				}
				PostMethodClass_Urlencoded.methodname = "offer_ride";
				responseText = PostMethodClass_Urlencoded.executeHttpPostFor(object.toString());
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			String respcode = "";
			try {
				respcode = new JSONObject(responseText).getString("RespCode");
			} catch (Exception e) {
			}
			if (!respcode.matches("2026")) {
				CommonUtilities.showMessage(ac, "Oops!", "The ride could not be saved");
				return;
			}
			alertDialog = new AlertDialog.Builder(ac).setTitle("GoRider").setMessage("Ride saved.")
					.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							startActivity(new Intent(ac, OfferedRides.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							finish();
						}
					}).create();
			alertDialog.show();
		}
	}
}
