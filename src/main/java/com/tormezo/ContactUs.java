/*
 * Lets a signed-in user type a subject and a message and send them to the server. Tapping the send
 * button checks connectivity first. When online, AsyncTaskForContectUs shows a blocking progress
 * dialog, posts the fields with the stored user id off the main thread, then confirms and closes
 * the screen; when offline, a dialog says so. The side-menu icon opens LeftMenu. The offline
 * dialog and the confirmation dialog share the alertDialog field, so each one's button dismisses
 * whichever was created last.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.request_method.PostMethodClass_Urlencoded;

import org.json.JSONObject;

public class ContactUs extends Activity {

	ImageView sidemenu;
	Button sign_in_b;
	Activity ac;
	private ProgressDialog progressDialog;
	SharedPreferences pref;
	EditText subject;
	EditText message;
	Typeface mtype;
	TextView heading;
	String id;
	final Context context = this;
	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		
		// The user id comes from the LOGINUSER preferences. With no stored id it is "0", and that
		// value is still sent with the message.
		pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
		id = pref.getString("id", "0");
		
		ac = this;
		sidemenu = (ImageView) findViewById(R.id.sidemenu);
		sign_in_b = (Button) findViewById(R.id.sign_in_b);
		subject = (EditText) findViewById(R.id.subject);
		message = (EditText) findViewById(R.id.message);
		heading = (TextView) findViewById(R.id.heading);
		mtype = Typeface.createFromAsset(getAssets(),
				"fonts/margotregular_gdi.ttf");

		sign_in_b.setTypeface(mtype);
		heading.setTypeface(mtype);
		subject.setTypeface(mtype);
		message.setTypeface(mtype);
		
		sidemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				overridePendingTransition(R.anim.leftin_menu,
						R.anim.leftout_menu);
				Intent mainIntent = new Intent(ac, LeftMenu.class);
				startActivity(mainIntent);

			}
		});
		
		sign_in_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending starts when ConnectionCheck reports mobile data or Wi-Fi as connected or
				// connecting. A network that is still connecting counts, so the post can still
				// fail, and onPostExecute then reports it.
				if (ConnectionCheck.isInternetOn(ac)) {
					AsyncTaskForContectUs async1 = new AsyncTaskForContectUs();
					async1.execute();

				} else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							ac);
					alertDialogBuilder.setTitle("Oops!");
					// set dialog message
					alertDialogBuilder
							.setMessage("Please check internet connection")
							.setCancelable(false)
							.setPositiveButton(
									"Dismiss",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// The field holds this dialog, since it is assigned
											// just before show() and the dialog cannot be
											// cancelled, so no other dialog replaces it while it
											// is up.
											alertDialog.dismiss();
										}
									});
					alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

			}
		});	
	}
	
	/**
	 * Creates a new modal dialog on each call. The user cannot cancel it, so it stays until
	 * onPostExecute dismisses the one stored in progressDialog.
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
	 * Sends the subject, message and stored user id as one JSON string, then shows a confirmation
	 * dialog, or a message when the post failed.
	 */
	class AsyncTaskForContectUs extends AsyncTask<Void, Void, Void> {

		/** The server's answer, or null when the post failed. */
		String contactus_responce;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Exceptions are swallowed and leave contactus_responce null, which onPostExecute shows
			// as a failure. The response is otherwise only printed.
			try {
				JSONObject object = new JSONObject();
				object.put("subject", subject.getText().toString());
				object.put("comment", message.getText().toString());
				object.put("userid", id);

				
				String contactus_array = object.toString();
				System.out.println("GoRider array for contactus      " + contactus_array);
				// The static methodname is set just before the post. The post call receives only
				// the JSON text, so the name "contactus" reaches it through this shared static
				// field.
				PostMethodClass_Urlencoded.methodname = "contactus";
				contactus_responce  = PostMethodClass_Urlencoded.executeHttpPostFor(contactus_array);
				System.out.println("GoRider contactus responce   " + contactus_responce);
				
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed on both paths, so a failed post does not leave the
			// screen blocked.
			progressDialog.dismiss();
			if (contactus_responce == null) {
				CommonUtilities.showMessage(ac, "Oops!", "Your message could not be sent");
				return;
			}
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			alertDialogBuilder.setTitle("GoRider");
			alertDialogBuilder
					.setMessage("We will contact you within 24 hrs.")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									alertDialog.dismiss();
									// Closing the confirmation also finishes the activity and
									// returns to the previous screen.
									finish();
								}
							});

			alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			
		}

	}

}
