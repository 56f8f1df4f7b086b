/*
 * Shows the profile of the user named in a stored ride notification and lets the signed-in user
 * accept or reject that ride. onCreate reads the login and notification preferences, wires the
 * buttons and, when online, starts a task that posts get_user_profile and fills the views. Accept
 * or Reject sets cofirm_ride and starts a second task that posts accept_reject_ride. Both tasks go
 * through the static PostMethodClass, share the responseText field and use the progress dialog
 * held in a field. Tapping the user icon opens a picker, and the gallery or camera result is shown
 * in the icon.
 */
package com.tormezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photo.BitmapProcessor;
import com.request_method.GlobalClassForThisApp;
import com.request_method.PostMethodClass;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AcceptReject extends Activity {
	ImageView cover_photo, user_icon;

	SharedPreferences pref;
	String userid;
	TextView fullname, email, birthday, address, contactnumber, profection,
			text_gender;
	Button  sign_accept, sign_reject;

	String userprofile_pic, bikeimage, cover_pic, uid_pic, uid_number,
			license_pic, license_number;

	String date_str;

	String Error = "";
	String responseText;
	String id;
	private ProgressDialog progressDialog;

	int pro_pos = 0;
	int img_pos = 0;
	String gender, name, mobile_no, email_str, address_str, dob, profession,
			bikename, bikecolor, bikemodelno;
	Activity ac;
	String password;
	String phone;

	String response;
	String newpassword;

	/**
	 * Holds the most recently built alert; every Dismiss or OK handler dismisses this field, so it
	 * is assigned before the dialog is shown.
	 */
	AlertDialog alertDialog;
	/**
	 * Sent to the server as the string "true" or "false"; each button sets it just before starting
	 * the task.
	 */
	String cofirm_ride;
	String connected_ride_id;

	String start_point, end_point, offer_date;
	/**
	 * File URIs of picked images, set from gallery or camera results; URI1 goes with the user icon
	 * and URI2 with the cover photo.
	 */
	android.net.Uri URI1 = null, URI2 = null, URI3 = null, URI4 = null,
			URI5 = null;
	String uri;

	/**
	 * Request codes that tell onActivityResult whether a result came from the gallery or the
	 * camera.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int IMAGE_CAPTURE = 2;
	private Bitmap image;

	private Piker_image_dialog picker_dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept_reject_ride);

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		ac = this;
		pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
		// Starts as the signed-in user's id; a successful profile load replaces it with the
		// profile's id, and whichever value is current is sent as offer_user_id.
		id = pref.getString("id", "0");
		password = pref.getString("password", "0");

		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		LinearLayout main_layout = (LinearLayout) findViewById(R.id.main);
		main_layout.requestFocus();

		Typeface mtype = Typeface.createFromAsset(ac.getAssets(),
				"fonts/margotregular_gdi.ttf");

		fullname = (TextView) findViewById(R.id.fullname);

		email = (TextView) findViewById(R.id.email);
		birthday = (TextView) findViewById(R.id.birthday);
		text_gender = (TextView) findViewById(R.id.text_gender);
		address = (TextView) findViewById(R.id.address);
		sign_accept = (Button) findViewById(R.id.sign_accept);
		sign_reject = (Button) findViewById(R.id.sign_reject);

		contactnumber = (TextView) findViewById(R.id.contact);
		profection = (TextView) findViewById(R.id.profection);
		user_icon = (ImageView) findViewById(R.id.user_icon);

		cover_photo = (ImageView) findViewById(R.id.cover_photo);

		System.out.println("bhai aa gyiiii ");
		// From here pref refers to the notification values, not the login values read above.
		pref = getSharedPreferences("NOTIFICATION_VALUES",
				Context.MODE_PRIVATE);
		pref.getString("message", "0");

		pref.getString("comment", "0");
		pref.getString("name", "0");
		pref.getString("ride_sent_to", "0");
		// The notification's id picks whose profile is fetched; connected_ride_id names the ride
		// that the accept or reject answers.
		userid = pref.getString("id", "0");
		pref.getString("phone_no", "0");
		connected_ride_id = pref.getString("connected_ride_id", "0");
		start_point = pref.getString("start_point", "0");
		end_point = pref.getString("end_point", "0");
		offer_date = pref.getString("offer_date", "0");

		user_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the picked image for the user icon; both result paths branch on this
				// value.
				img_pos = 1;

				System.out.println("done1111");

				openImagePickerDialog();

			}
		});

		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		sign_reject.setTypeface(mtype);

		sign_accept.setTypeface(mtype);
		address.setTypeface(mtype);

		birthday.setTypeface(mtype);
		email.setTypeface(mtype);
		fullname.setTypeface(mtype);
		contactnumber.setTypeface(mtype);

		// Without a connection no profile request is made, so the views stay empty and only this
		// dialog appears.
		if (ConnectionCheck.isInternetOn(ac)) {

			new AsyncTaskForGetProfile().execute();
		} else {
			AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(ac);

			// set title
			alertDialogBuilder1.setTitle("Oops!");

			// set dialog message
			alertDialogBuilder1.setMessage("Please check internet connection")
					.setCancelable(false)
					.setPositiveButton("Dismiss",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									alertDialog.dismiss();

								}
							});

			alertDialog = alertDialogBuilder1.create();

			// show alert
			alertDialog.show();

		}

		sign_reject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The string "false" is the reject answer; the task reads this field when it
				// builds its request body.
				cofirm_ride = "false";
				if (ConnectionCheck.isInternetOn(ac)) {
					new AsyncTaskForAcceptRejectRide().execute();
				} else {
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
							ac);

					// set title
					alertDialogBuilder1.setTitle("Oops!");

					// set dialog message
					alertDialogBuilder1
							.setMessage("Please check internet connection")
							.setCancelable(false)
							.setPositiveButton("Dismiss",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											alertDialog.dismiss();

										}
									});

					alertDialog = alertDialogBuilder1.create();

					// show alert
					alertDialog.show();

				}
			}
		});

		sign_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The string "true" is the accept answer; the same task sends it.
				cofirm_ride = "true";
				if (ConnectionCheck.isInternetOn(ac)) {
					new AsyncTaskForAcceptRejectRide().execute();
				} else {
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
							ac);

					// set title
					alertDialogBuilder1.setTitle("Oops!");

					// set dialog message
					alertDialogBuilder1
							.setMessage("Please check internet connection")
							.setCancelable(false)
							.setPositiveButton("Dismiss",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											alertDialog.dismiss();

										}
									});

					alertDialog = alertDialogBuilder1.create();

					// show alert
					alertDialog.show();

				}
			}
		});

	}

	public class SelectDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			final Calendar c = Calendar.getInstance();
			int yy = c.get(Calendar.YEAR);
			int mm = c.get(Calendar.MONTH);
			int dd = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {

			// DatePicker counts months from 0, so January arrives as 0 and becomes 1 before the
			// date string is built.
			populateSetDate(yy, mm + 1, dd);

		}

		public void populateSetDate(int year, int month, int day) {

			// Day and month are not zero-padded, but the dd-MM-yyyy parse accepts single digits.
			// Formatting pads the day and spells out the month in the default locale, so day 5 and
			// month 3 give "05 March," followed by the year.
			date_str = day + "-" + month + "-" + year;
			try {
				Date date = new SimpleDateFormat("dd-MM-yyyy").parse(date_str);
				String formattedDate = new SimpleDateFormat("dd MMMM,yyyy")
						.format(date);

				// A parse failure is swallowed and leaves the birthday text unchanged.
				birthday.setText(formattedDate);
			} catch (Exception e) {

			}

		}
	}

	public void showProgressBar() {
		// Each call creates a new dialog and stores it in the field; each task's onPostExecute
		// dismisses whatever the field holds then.
		progressDialog = new ProgressDialog(ac);
		progressDialog.setTitle(GlobalClassForThisApp.app_title);
		progressDialog.setMessage("Processing Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	class AsyncTaskForGetProfile extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar();
		}

		protected Void doInBackground(Void... params) {

			try {
				JSONObject object = new JSONObject();
				object.put("userid", userid);

				String requestBody = object.toString();
				System.out.println("get_user_profile array data     "
						+ requestBody);
				// executeHttpPostFor reads the static methodname, so it is set first; the reply is
				// then read back from the static responseText.
				PostMethodClass.methodname = "get_user_profile";
				PostMethodClass.executeHttpPostFor(requestBody);
				responseText = PostMethodClass.responseText;
				System.out.println("get_user_profile response     "
						+ responseText);
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// If the request failed, responseText is null or not JSON, and the parse throws
				// into the outer catch, which only dismisses the progress dialog.
				JSONObject jsonobj = new JSONObject(responseText)
						.getJSONObject("userinfo");
				// getString throws on any missing key, so one absent field skips every view update
				// below.
				id = jsonobj.getString("id");
				gender = jsonobj.getString("gender");
				name = jsonobj.getString("name");
				mobile_no = jsonobj.getString("mobile_no");
				email_str = jsonobj.getString("email");
				address_str = jsonobj.getString("address");
				dob = jsonobj.getString("dob");

				profession = jsonobj.getString("profession");
				uid_pic = jsonobj.getString("uid_pic");
				uid_number = jsonobj.getString("uid_number");

				bikeimage = jsonobj.getString("bikeimage");
				userprofile_pic = jsonobj.getString("user_profile_pic");
				cover_pic = jsonobj.getString("cover_pic");

				bikemodelno = jsonobj.getString("bikemodelno");
				bikename = jsonobj.getString("bikename");
				bikecolor = jsonobj.getString("bikecolor");

				license_pic = jsonobj.getString("license_pic");
				license_number = jsonobj.getString("license_number");

				try {
					// date_str keeps the raw server value even if parsing fails; a failed parse
					// leaves the birthday text as it was while the other fields still fill.
					date_str = dob;
					Date date = new SimpleDateFormat("dd-MM-yyyy")
							.parse(dob);
					String formattedDate = new SimpleDateFormat("dd MMMM,yyyy")
							.format(date);
					birthday.setText(formattedDate);
				} catch (Exception e) {
				}

				fullname.setText(name);

				email.setText(email_str);
				profection.setText(profession);
				address.setText(address_str);
				contactnumber.setText(mobile_no);

				// Any value other than "male", in any letter case, shows Female: "MALE" gives Male
				// and an empty string gives Female.
				if (gender.equalsIgnoreCase("male")) {

					text_gender.setText("Male");
				} else {

					text_gender.setText("Female");
				}
			} catch (Exception e) {
				System.out.println("gorider exppp get profile    " + e);

				progressDialog.dismiss();
				return;
			}

			try {

				// Each image load has its own try, so a failure on one neither stops the other nor
				// skips the dismissal below; the placeholder shows while loading and again on
				// error.
				Picasso.with(ac).load(userprofile_pic)
						.placeholder(R.drawable.usericonbig)
						.error(R.drawable.usericonbig)
						.transform(new RoundedTransformation(50, 4))
						.resize(80, 80).centerCrop().into(user_icon);
			} catch (Exception e) {
			}
			try {

				Picasso.with(ac).load(cover_pic)
						.placeholder(R.drawable.profileblackbg)
						.error(R.drawable.profileblackbg).into(cover_photo);
			} catch (Exception e) {
			}

			// Reached only after a successful parse, because the failure path dismisses and
			// returns earlier.
			progressDialog.dismiss();
		}

	}

	/*************************************************
	 * piker Method Start
	 *******************************************************/

	void openImagePickerDialog() {

		picker_dialog = new Piker_image_dialog(this, R.style.MyThemedDialogRinku);
		picker_dialog.setTitle("Here's my title");

		// The camera and gallery views are looked up in the picker dialog's own layout, not in the
		// activity's.
		ImageView camera = (ImageView) picker_dialog.findViewById(R.id.camera);

		ImageView galera = (ImageView) picker_dialog.findViewById(R.id.gallery);

		System.out.println("done222");
		camera.setOnClickListener(new TakePictureListener());// Take pictures
																// with the
																// camera

		galera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker closes before the gallery opens; the choice returns to
				// onActivityResult under RESULT_LOAD_IMAGE.
				picker_dialog.dismiss();
				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});

		picker_dialog.show();

	}

	class TakePictureListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			picker_dialog.dismiss();
			// With no output URI given, the camera returns a small bitmap in the "data" extra,
			// which imageFromCamera reads.
			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, IMAGE_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("rinkudddddddddd0     " + requestCode);
		// A cancelled or failed pick returns before the request code is checked, so nothing
		// changes.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case RESULT_LOAD_IMAGE:
			if (requestCode == RESULT_LOAD_IMAGE
					&& resultCode == RESULT_OK && null != data) {

				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);

				// img_pos picks the target: 1 shows the image cropped to 80x80 in the icon, and 2
				// decodes it at full size into the cover photo.
				if (img_pos == 1) {
					URI1 = Uri.parse("file://" + picturePath);

					Picasso.with(ac).load(URI1)
							.placeholder(R.drawable.usericonbig)
							.error(R.drawable.usericonbig)
							.transform(new RoundedTransformation(50, 4))
							.resize(80, 80).centerCrop().into(user_icon);

				} else if (img_pos == 2) {
					URI2 = Uri.parse("file://" + picturePath);

					cover_photo.setImageBitmap(BitmapFactory
							.decodeFile(picturePath));
				}

				cursor.close();
			}
			break;
		case IMAGE_CAPTURE:
			// A camera result is stored in MediaStore first, so it can be shown by file path the
			// same way a gallery pick is.
			imageFromCamera(resultCode, data);
			break;
		default:
			break;
		}
	}// OnActivityResult End

	private void imageFromCamera(int resultCode, Intent data) {
		System.out.println("rinkudddddddddd1");
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		updateImageView(photo);

	}// imageFromCamera Method End

	private void updateImageView(Bitmap newImage) {
		try {
			System.out.println("rinkudddddddddd2");

			// The processed bitmap is kept in image and then written into MediaStore by
			// getImageUri.
			BitmapProcessor proc = new BitmapProcessor(newImage, 1024, 1024, 0);
			image = proc.getBitmap();
			getImageUri(ac, image);
		} catch (Exception e) {
			System.out.println("rinku exppp   " + e);
		}
	}

	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 10, bytes);
		// insertImage adds the bitmap to the device's image store and returns its content URI as a
		// string, which is resolved and displayed next.
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		getRealPathFromURI(Uri.parse(path));
		return Uri.parse(path);

	}

	public String getRealPathFromURI(Uri uri) {
		// This follows the same query and img_pos branching as the gallery result, using the image
		// just inserted.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

		String picturePath = cursor.getString(idx);
		if (img_pos == 1) {
			URI1 = Uri.parse("file://" + picturePath);

			Picasso.with(ac).load(URI1)
					.placeholder(R.drawable.usericonbig)
					.error(R.drawable.usericonbig)
					.transform(new RoundedTransformation(50, 4)).resize(80, 80)
					.centerCrop().into(user_icon);

		} else if (img_pos == 2) {
			URI2 = Uri.parse("file://" + picturePath);

			cover_photo.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}

		cursor.close();
		return picturePath;
	}

	public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG at quality 100, encoded with Base64 NO_WRAP, gives one string with no line breaks.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		String imgString = Base64.encodeToString(stream.toByteArray(),
				Base64.NO_WRAP);
		return imgString;
	}

	/*************************************************
	 * piker Method Stop
	 *******************************************************/

	class AsyncTaskForAcceptRejectRide extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar();
		}

		protected Void doInBackground(Void... params) {

			try {
				JSONObject object = new JSONObject();
				// The body carries the current id, the "true"/"false" answer and the ride id from
				// the notification.
				object.put("offer_user_id", id);
				object.put("cofirm_ride", cofirm_ride);
				object.put("connected_ride_id", connected_ride_id);

				String requestBody = object.toString();
				System.out.println("array data accept_reject_ride     "
						+ requestBody);
				PostMethodClass.methodname = "accept_reject_ride";
				PostMethodClass.executeHttpPostFor(requestBody);
				responseText = PostMethodClass.responseText;
				System.out.println("update accept_reject_ride------------>   "
						+ responseText);
			} catch (Exception e) {
				// No answer: the profile's response must not be read as this one's.
				responseText = null;
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				String respCode = new JSONObject(responseText)
						.getString("RespCode");
				// matches() tests the whole string as a regex, so only exactly "2030" shows the
				// success dialog. Another code shows the server's Message when it sends one, and
				// no answer, or one that is not JSON, shows that the answer was not sent.
				if (respCode.matches("2030")) {
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
							ac);

					// set title
					alertDialogBuilder1.setTitle("Congratulations!");

					// set dialog message
					alertDialogBuilder1
							.setMessage("Ride Connected.")
							.setCancelable(false)
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											alertDialog.dismiss();
											// The notification flag is cleared before opening
											// Fragment1, and finish() removes this screen from the
											// back stack.
											GCMIntentService.notif_come = false;
											overridePendingTransition(
													R.anim.leftin_menu,
													R.anim.leftout_menu);
											Intent mainIntent = new Intent(ac,
													Fragment1.class);
											startActivity(mainIntent);
											finish();

										}
									});

					alertDialog = alertDialogBuilder1.create();

					// show alert
					alertDialog.show();

				} else if (new JSONObject(responseText).has("Message")) {
					CommonUtilities.showMessage(ac, "Oops!", new JSONObject(responseText).getString("Message"));
				}
			} catch (Exception e) {
				CommonUtilities.showMessage(ac, "Oops!", "Your answer could not be sent");
			}
			// This runs after either branch and after the catch, so the progress dialog closes on
			// every path.
			progressDialog.dismiss();
		}

	}
}
