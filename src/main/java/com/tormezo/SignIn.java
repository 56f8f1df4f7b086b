/*
 * Decides where the app goes on launch. If LeftMenu.come is set, it forwards to Setting; if
 * Usercheck holds a login, it goes straight to openHome; otherwise it shows the sign-in form. The
 * form posts email and password to the login method on a background task. On RespCode "2001" it
 * stores the user's details in LOGINUSER, marks Usercheck, and calls openHome, which picks
 * Fragment1 or ProfileGeneral by profile_completed and finishes this screen.
 */
package com.tormezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.request_method.PostMethodClass_Urlencoded;

import org.json.JSONObject;

/**
 * The launcher. Opens Setting when the menu's settings row sent the user here, goes on as after
 * signing in when a login is remembered, and otherwise signs in with email and password.
 */
public class SignIn extends Activity {

	/** Set while the profile is opened after signing in; ProfileGeneral resets it at 100%. */
	static boolean screen_check = false;
	Activity ac;
	EditText email, password;
	Button sign_in_b;
	TextView heading;
	Typeface mtype;
	private ProgressDialog progressDialog;
	String responseText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = this;
		if (LeftMenu.come) {
			// Cleared before forwarding, so the next launch takes the normal path.
			LeftMenu.come = false;
			startActivity(new Intent(ac, Setting.class));
			finish();
			// Returning here skips setContentView, so none of the form's views are looked up.
			return;
		}
		if (getSharedPreferences("Usercheck", Context.MODE_PRIVATE).getBoolean("login", false)) {
			openHome();
			return;
		}
		setContentView(R.layout.sign_in);
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		sign_in_b = (Button) findViewById(R.id.sign_in_b);
		heading = (TextView) findViewById(R.id.heading);
		mtype = Typeface.createFromAsset(getAssets(), "fonts/margotregular_gdi.ttf");
		heading.setTypeface(mtype);
		sign_in_b.setTypeface(mtype);

		sign_in_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Not trimmed, so a field holding only spaces counts as filled.
				if (email.getText().toString().isEmpty() || password.getText().toString().isEmpty()) {
					CommonUtilities.showMessage(ac, "Oops!", "Please enter email and password");
				} else if (ConnectionCheck.isInternetOn(ac)) {
					new AsyncTaskForSignIn().execute();
				} else {
					CommonUtilities.showMessage(ac, "Oops!", "Please check internet connection");
				}
			}
		});
	}

	/** Opens the home screen, or the profile while it is not complete. */
	void openHome() {
		if (getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).getBoolean("profile_completed", false)) {
			startActivity(new Intent(ac, Fragment1.class));
		} else {
			// Set before ProfileGeneral starts, so it can tell it was opened right after signing
			// in.
			screen_check = true;
			startActivity(new Intent(ac, ProfileGeneral.class));
		}
		finish();
	}

	class AsyncTaskForSignIn extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = CommonUtilities.showProgressBar(ac);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				JSONObject object = new JSONObject();
				object.put("email", email.getText().toString());
				object.put("password", password.getText().toString());
				PostMethodClass_Urlencoded.methodname = "login";
				responseText = PostMethodClass_Urlencoded.executeHttpPostFor(object.toString());
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			try {
				JSONObject json = new JSONObject(responseText);
				// matches needs the code to be exactly "2001"; any other code shows the server's
				// Message. A missing key throws into the catch below.
				if (!json.getString("RespCode").matches("2001")) {
					CommonUtilities.showMessage(ac, "Oops!", json.getString("Message"));
					return;
				}
				JSONObject userinfo = json.getJSONObject("userinfo");
				// profile_completed is stored as true only when the server sends exactly "100".
				getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).edit()
						.putString("id", userinfo.getString("id"))
						.putString("name", userinfo.getString("name"))
						.putString("email", userinfo.getString("email"))
						.putString("sex", userinfo.getString("gender"))
						.putString("mobile_no", userinfo.getString("mobile_no"))
						.putString("password", password.getText().toString())
						.putString("image", userinfo.getString("user_profile_pic"))
						.putBoolean("profile_completed", userinfo.getString("profile_completed").matches("100"))
						.commit();
				// The login is marked only after LOGINUSER is committed, so a launch that skips
				// the form finds the user's id stored.
				getSharedPreferences("Usercheck", Context.MODE_PRIVATE).edit().putBoolean("login", true).commit();
				openHome();
			} catch (Exception e) {
				// This covers a null or unparsable answer and any missing userinfo key. A failure
				// before the commit leaves nothing stored.
				CommonUtilities.showMessage(ac, "Oops!", "Could not sign in, please try again");
			}
		}
	}
}
