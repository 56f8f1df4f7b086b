/*
 * Shows and edits the signed-in user's profile. On start it posts the stored user id to the
 * get_user_profile method, fills the form from the returned userinfo object, and flags each field
 * the server reports as not_filled with an error prompt. Five image slots are filled by camera or
 * gallery: img_pos records which slot a pick is for, and the result handlers store the picked
 * file's Uri in the matching URI field and a flag in img_from_list. The save button validates the
 * passwords and the two id-proof numbers. AsyncTaskForUpdateProfile then reads every field and
 * picked image, Base64-encodes the images and posts them to update_user_profile. A successful save
 * reloads the profile so the completion percentage refreshes.
 */
package com.tormezo;

import android.annotation.SuppressLint;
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
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.photo.BitmapProcessor;
import com.request_method.GlobalClassForThisApp;
import com.request_method.PostMethodClass;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ProfileGeneral extends Activity {
	Button sign_in_b;
	EditText fullname, email, old_password, new_password, contactnumber, bike_detail_number, bike_detail_color,
			driving_licence_no, bike_detail_model, bike_detail_name, address, uid_no;
	/**
	 * Plain copies of the values read from the server's userinfo object. date_str carries the date
	 * of birth to the update request as day-month-year, and newpassword stays empty unless the
	 * user is changing the password. responseText holds the raw reply of whichever request ran
	 * last.
	 */
	String name, mobile_no, gender, email_str, address_str, profession, date_str, id, dob, newpassword, password,
			userprofile_pic, uid_number, bike_number, bikename, bikemodelno, bikecolor, cover_pic, uid_pic,bikeimage,
			responseText,license_pic,license_number,profile_completed,response;
	Spinner spinerfor_pro;
	private ProgressDialog progressDialog;
	Activity ac;
	/**
	 * Opened on the LOGINUSER preferences file, which supplies id and password at start and
	 * receives name, image, bike_number and the profile_completed flag after each load.
	 */
	SharedPreferences pref;
	ArrayList<String> pro_list = new ArrayList<String>();
	String Error = "";
	TextView text_prcent;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
	 * camera shot from a gallery pick.
	 */
	private static final int IMAGE_CAPTURE = 2;
	private static final int RESULT_LOAD_IMAGE = 1;
	private Bitmap image;
	/**
	 * One flag per image slot, in slot order: index 0 is the profile picture, 1 the cover, 2 the
	 * identity proof, 3 the bike and 4 the licence. A slot's flag is true when its image came from
	 * the gallery and false when it came from the camera. The update task rotates gallery images
	 * by 90 degrees before encoding them.
	 */
	ArrayList<Boolean> img_from_list = new ArrayList<Boolean>();
	TextView birthday, button1, text_gender;
	ImageView sidemenu, user_icon,cover_photo,identity_icon,bike_detail_icon,
	driving_licence_icon;
	Switch genders;
	/**
	 * pro_pos is the spinner index, where 0 is the "Select Profession" placeholder. img_pos is the
	 * slot, from 1 to 5, that the next picked image belongs to. It is set by the icon click
	 * handlers and read after the picker activity returns.
	 */
	int pro_pos = 0, img_pos = 0;
	/**
	 * File Uris of images picked in this session, one per slot. img_pos 1 maps to URI1 and so on
	 * up to URI5. Each stays null until the user picks an image for that slot.
	 */
	Uri URI1 = null, URI2 = null, URI3 = null, URI4 = null, URI5 = null;
	private Piker_image_dialog picker_dialog;
	  /**
	   * Holds the dialog most recently built by any validation or network message. Every
	   * Dismiss/OK handler closes whatever this field holds at click time, which is the dialog
	   * just shown, because each builder stores its result here before calling show.
	   */
	  AlertDialog alertDialog;
	 /**
	  * Accepts, as a whole string, one capital letter, one digit, then three groups of two digits,
	  * a dash and two digits. For example "A123-4567-8901-23" matches, while "a123-4567-8901-23"
	  * (lower case) or "A1234567890123" (no dashes) do not.
	  */
	 String driving_licencePattern = "[A-Z]\\d(\\d\\d-\\d\\d){3}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		ac = this;
		// The id is sent as userid in both requests, and the password is what the "old password"
		// field must equal before a new one is accepted. Both default to "0" when the preference
		// is missing.
		pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
		id = pref.getString("id", "0");
	    password = pref.getString("password", "0");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		LinearLayout main_layout = (LinearLayout) findViewById(R.id.main);
		main_layout.requestFocus();
		Typeface mtype = Typeface.createFromAsset(ac.getAssets(), "fonts/margotregular_gdi.ttf");
		

		fullname = (EditText) findViewById(R.id.fullname);
		email = (EditText) findViewById(R.id.email);
		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		birthday = (TextView) findViewById(R.id.birthday);
		button1 = (TextView) findViewById(R.id.button1);
		text_gender = (TextView) findViewById(R.id.text_gender);
		text_prcent = (TextView) findViewById(R.id.text_prcent);
		address = (EditText) findViewById(R.id.address);
		sign_in_b = (Button) findViewById(R.id.sign_in_b);
		contactnumber = (EditText) findViewById(R.id.contact);
		spinerfor_pro = (Spinner) findViewById(R.id.spinner1);
		uid_no=(EditText) findViewById(R.id.uid_no);
		bike_detail_model=(EditText) findViewById(R.id.bike_detail_model);
		bike_detail_name=(EditText) findViewById(R.id.bike_detail_name);
		bike_detail_color=(EditText) findViewById(R.id.bike_detail_color);
		driving_licence_no=(EditText) findViewById(R.id.driving_licence_no);
		bike_detail_number=(EditText) findViewById(R.id.bike_detail_number);

		// The order of this list matters: pro_pos indexes it when saving, and the loaded
		// profession is matched against it to restore the spinner. Entry 0 is a placeholder that
		// is never sent.
		pro_list.add("Select Profession");
		pro_list.add("Student");
		pro_list.add("Govt Employee");
		pro_list.add("Corporate Employee");

		sidemenu = (ImageView) findViewById(R.id.sidemenu);
		user_icon = (ImageView) findViewById(R.id.user_icon);
		cover_photo = (ImageView) findViewById(R.id.cover_photo);
		identity_icon = (ImageView) findViewById(R.id.identity_icon);
		bike_detail_icon = (ImageView) findViewById(R.id.bike_detail_icon);
		driving_licence_icon = (ImageView) findViewById(R.id.driving_licence_icon);

		genders = (Switch) findViewById(R.id.genders);
		// Five entries are needed up front because the result handlers call set(index, ...) for
		// indexes 0 to 4, and ArrayList.set throws on an index that does not exist yet.
		img_from_list.add(false);
		img_from_list.add(false);
		img_from_list.add(false);
		img_from_list.add(false);
		img_from_list.add(false);

		
		// Checked means Male and unchecked means Female. The update task reads isChecked to send
		// the gender, so the label and thumb tint here are only display.
		genders.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton switch1, boolean isChecked) {

				if (isChecked) {
					text_gender.setText("Male");
					genders.getThumbDrawable().setColorFilter(Color.parseColor("#00aee2"), PorterDuff.Mode.MULTIPLY);

				} else {
					text_gender.setText("Female");
					genders.getThumbDrawable().setColorFilter(Color.parseColor("#ff94a9"), PorterDuff.Mode.MULTIPLY);

				}
			}
		});

		// Each image icon first records its slot in img_pos and then opens the picker. The slot
		// must be set before the dialog opens, because the result comes back later through
		// onActivityResult, which reads img_pos to decide where the image goes.
		user_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				img_pos=1;
				System.out.println("done1111");
				openImagePickerDialog();
			}
		});
		// button1 selects slot 2, the cover photo.
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				img_pos=2;
				openImagePickerDialog();
			}
		});
		identity_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				img_pos=3;
				openImagePickerDialog();
			}
		});
		bike_detail_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				img_pos=4;
				openImagePickerDialog();
			}
		});
		driving_licence_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				img_pos=5;
				openImagePickerDialog();
			}
		});
		
		

		sidemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Move to LeftMenu Class

				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent = new Intent(ac, LeftMenu.class);
				startActivity(mainIntent);
			}
		});

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		sign_in_b.setTypeface(mtype);
		address.setTypeface(mtype);
		birthday.setTypeface(mtype);
		old_password.setTypeface(mtype);
		new_password.setTypeface(mtype);
		email.setTypeface(mtype);
		fullname.setTypeface(mtype);
		contactnumber.setTypeface(mtype);
		bike_detail_number.setTypeface(mtype);

		// Loading starts only when a connection is reported. Otherwise a blocking message is shown
		// and the form stays empty.
		if (ConnectionCheck.isInternetOn(ac)) {
			new AsyncTaskForGetProfile().execute();
		} else {
		
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
			alertDialogBuilder.setTitle("Oops!");
			alertDialogBuilder.setMessage("Please check internet connection").setCancelable(false)
					.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							alertDialog.dismiss();
						}
					});

			alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		}

		// Validation takes one of two paths. If either password field has text, this is a password
		// change: both fields are required, the old one must equal the stored password, and then
		// an Aadhaar number is mandatory. If both password fields are empty, at least one of the
		// two id numbers must be present, and each one that is present must be valid.
		sign_in_b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Running this check first means that typing in just one password field is enough
				// to enter the password-change path and its stricter rules.
				if ((!old_password.getText().toString().isEmpty()) || (!new_password.getText().toString().isEmpty())) {

					if (old_password.getText().toString().isEmpty()) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
						alertDialogBuilder.setTitle("Oops!");
						alertDialogBuilder.setMessage("Please enter old password").setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										alertDialog.dismiss();
									}
								});

						alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					}

					else if (new_password.getText().toString().isEmpty()) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
						alertDialogBuilder.setTitle("Oops!");
						alertDialogBuilder.setMessage("Please enter new password").setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										alertDialog.dismiss();
									}
								});

						alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					} else if (!old_password.getText().toString().equals(password)) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
						alertDialogBuilder.setTitle("Oops!");
						alertDialogBuilder.setMessage("Old password not matched").setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										alertDialog.dismiss();
									}
								});

						alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					} else if (uid_no.getText().length() < 11) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
						alertDialogBuilder.setTitle("Oops!");
						alertDialogBuilder.setMessage("Adhar card number length small").setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										alertDialog.dismiss();
									}
								});

						alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					} else if (!validateAadharNumber(uid_no.getText().toString())) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
						alertDialogBuilder.setTitle("Oops!");
						alertDialogBuilder.setMessage("Please enter valied Adhar card number").setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										alertDialog.dismiss();
									}
								});

						alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					} else if (!driving_licence_no.getText().toString().isEmpty() && !driving_licence_no.getText().toString().matches(driving_licencePattern)) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
						alertDialogBuilder.setTitle("Oops!");
						alertDialogBuilder.setMessage("Driving licence pattern not matched").setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										alertDialog.dismiss();
									}
								});

						
						alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					} else {
						// The new password is copied only after every check passes, so a failed
						// attempt leaves newpassword unchanged.
						newpassword = new_password.getText().toString();

						if (ConnectionCheck.isInternetOn(ac)) {
							new AsyncTaskForUpdateProfile().execute();
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
							alertDialogBuilder.setTitle("Oops!");
							alertDialogBuilder.setMessage("Please check internet connection").setCancelable(false)
									.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											alertDialog.dismiss();
										}
									});

							alertDialog = alertDialogBuilder.create();

							alertDialog.show();
						}
					}

				} else {
					
					// An empty newpassword is still sent in the request on this path, as the key
					// newpassword with an empty value.
					newpassword = "";
					System.out.println("fffffff    "+driving_licence_no.length()+" hhh    "+uid_no.length());
					if(driving_licence_no.getText().toString().isEmpty() && uid_no.getText().toString().isEmpty())
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
						alertDialogBuilder.setTitle("Oops!");
						alertDialogBuilder.setMessage("Please enter one id proof b/w \nAdhar card no or Driving licence no")
								.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										alertDialog.dismiss();
									}
								});

						alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					}
					else 
					{

						 // With the licence field empty, the Aadhaar number alone must validate.
						 if (driving_licence_no.getText().toString().isEmpty()) {
								
								
								if (!validateAadharNumber(uid_no.getText().toString())) {
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
									alertDialogBuilder.setTitle("Oops!");
									alertDialogBuilder.setMessage("Please enter valid Adhar card number").setCancelable(false)
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {
													alertDialog.dismiss();
												}
											});

									alertDialog = alertDialogBuilder.create();

									alertDialog.show();
								} else {
									if (ConnectionCheck.isInternetOn(ac)) {
										new AsyncTaskForUpdateProfile().execute();
									} else {
										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
										alertDialogBuilder.setTitle("Oops!");
										alertDialogBuilder.setMessage("Please check internet connection").setCancelable(false)
												.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int id) {
														alertDialog.dismiss();
													}
												});

										alertDialog = alertDialogBuilder.create();

										alertDialog.show();
									}
								}
							} else if (uid_no.getText().toString().isEmpty()) {
								// With the Aadhaar field empty, the licence number alone must
								// match the pattern.
								if(!driving_licence_no.getText().toString().matches(driving_licencePattern))
								{
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
									alertDialogBuilder.setTitle("Oops!");
									alertDialogBuilder.setMessage("Please enter valid Driving licence number").setCancelable(false)
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {
													alertDialog.dismiss();
												}
											});

									alertDialog = alertDialogBuilder.create();

									alertDialog.show();
									
								}
								else {
									if (ConnectionCheck.isInternetOn(ac)) {
										new AsyncTaskForUpdateProfile().execute();
									} else {
										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
										alertDialogBuilder.setTitle("Oops!");
										alertDialogBuilder.setMessage("Please check internet connection").setCancelable(false)
												.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int id) {
														alertDialog.dismiss();
													}
												});

										alertDialog = alertDialogBuilder.create();

										alertDialog.show();
									}

								}
							}else if(!validateAadharNumber(uid_no.getText().toString())) {
								// From here both numbers are present, and both must pass before
								// the update runs. The Aadhaar number is checked first, so when
								// both are wrong only the Aadhaar message appears.
								CommonUtilities.showMessage(ac, "Oops!", "Please enter valid Adhar card number");
							}else if(!driving_licence_no.getText().toString().matches(driving_licencePattern)) {
								CommonUtilities.showMessage(ac, "Oops!", "Please enter valid Driving licence number");
							}else
							{
								if (ConnectionCheck.isInternetOn(ac)) {
									new AsyncTaskForUpdateProfile().execute();
								} else {
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
									alertDialogBuilder.setTitle("Oops!");
									alertDialogBuilder.setMessage("Please check internet connection").setCancelable(false)
											.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {
													alertDialog.dismiss();
												}
											});

									alertDialog = alertDialogBuilder.create();

									alertDialog.show();
								}	
							}
						
					}
				}
			}

			

		});
		

		

		// The date picker writes date_str and the birthday label through
		// SelectDateFragment.populateSetDate.
		birthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new SelectDateFragment();
				newFragment.show(getFragmentManager(), "DatePicker");
			}
		});

		ArrayAdapter<String> career1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnertext,
				pro_list);

		career1.setDropDownViewResource(R.layout.spinnerrowforselection);

		spinerfor_pro.setAdapter(career1);
		// Only the index is stored; it is turned back into text when the update request is built.
		spinerfor_pro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int pos, long id) {
				pro_pos = pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	// -------------------------------------Get
	// Profile----------------------------------------------------------------//

	class AsyncTaskForGetProfile extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancelable dialog that onPostExecute dismisses after parsing, whether
			// the parse succeeded or failed.
			showProgressBar();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				JSONObject jsonObj = new JSONObject();

				jsonObj.put("userid", id);

				String str_input = jsonObj.toString();
			
				System.out.println("get_user_profile array data     "+str_input);
				// PostMethodClass works through static state: methodname must be set before
				// executeHttpPostFor runs, and the reply is read back from its static responseText
				// right after.
				PostMethodClass.methodname = "get_user_profile";
				PostMethodClass.executeHttpPostFor(str_input);
				responseText = PostMethodClass.responseText;

				// An exception anywhere in this block is swallowed. onPostExecute then parses
				// whatever responseText holds, and a null or non-JSON value ends up in its catch,
				// which shows the load-failure message.
				System.out.println("get_user_profile response length     "+responseText.length());
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// Every getString below throws if its key is missing from userinfo. The outer
				// catch then skips the rest of the form fill and reports that the profile could
				// not be loaded.
				JSONObject jsonobj = new JSONObject(responseText).getJSONObject("userinfo");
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
				bike_number = jsonobj.getString("bike_number");
				bikemodelno = jsonobj.getString("bikemodelno");
				bikename = jsonobj.getString("bikename");
				bikecolor = jsonobj.getString("bikecolor");
				
				
				
				license_pic = jsonobj.getString("license_pic");
				license_number = jsonobj.getString("license_number");
				
				profile_completed=jsonobj.getString("profile_completed");				
				// The stored name and image are overwritten with the server's values on every
				// load.
				pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
				SharedPreferences.Editor editors = pref.edit();
				editors.putString("image",userprofile_pic);
				editors.putString("name",name);
				if(!uid_number.matches("not_filled"))
				{
				editors.putString("bike_number",bike_number);
				}
				else
				{
					editors.putString("bike_number",bike_number);
				}
			
				editors.commit();
			
				
				 // profile_completed is shown as a percentage. Only the exact text "100" counts as
				 // complete: it shows the side-menu button and stores profile_completed as true in
				 // preferences, while any other value hides the button and stores false.
				 text_prcent.setText(profile_completed+"% Completed");
				 if(profile_completed.matches("100"))
				 {
					 sidemenu.setVisibility(View.VISIBLE);	
						pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
						SharedPreferences.Editor editors1 = pref.edit();
						editors1.putBoolean("profile_completed", true);
						editors1.commit();
					 
					 // When the SignIn flag is set, reaching 100% clears the flag and opens
					 // Fragment1. Clearing it first means a later reload on this screen does not
					 // navigate again.
					 if(SignIn.screen_check)
					 {
						 
						 SignIn.screen_check=false;
							Intent intn = new Intent(getApplicationContext(), Fragment1.class);
					    	 startActivity(intn);
					}
				 }
				 else
				 {
					 sidemenu.setVisibility(View.INVISIBLE);
					 pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
						SharedPreferences.Editor editors1 = pref.edit();
						editors1.putBoolean("profile_completed", false);
						editors1.commit();
				 }
				 
				// The server's dob is expected as dd-MM-yyyy and is shown as, for example, "07
				// March,1990". date_str keeps the raw server value, so saving without touching the
				// picker sends back the same string. A dob that does not parse leaves the label
				// unchanged.
				try {
					date_str = dob;
					
					
					Date date = new SimpleDateFormat("dd-MM-yyyy").parse(dob);
				
					String formattedDate = new SimpleDateFormat("dd MMMM,yyyy").format(date);
					birthday.setText(formattedDate);

				} catch (Exception e) {


				}

				// not_filled is the server's marker for an empty value. Such fields get an error
				// prompt instead of text, so the user can see what is still missing.
				if (name.matches("not_filled")) {
					fullname.setError("Please Fill Name");
					
				}
				else
				{
					fullname.setText(name);
				}
				if (email_str.matches("not_filled")) {
					email.setError("Please Fill Email");
					
				}
				else
				{
					email.setText(email_str);
				}
				if (bike_number.matches("not_filled")) {
					bike_detail_number.setError("Please Fill Bike Reg.Number");
					
				}
				else
				{
					bike_detail_number.setText(bike_number);
				}
				if (address_str.matches("not_filled")) {
					address.setError("Please Fill Address");
					
				}
				else
				{
					address.setText(address_str);
				}
				if (mobile_no.matches("not_filled")) {
					contactnumber.setError("Please Fill Contect Number");
					
				}
				else
				{
					contactnumber.setText(mobile_no);
				}

				// The switch is set before the label so the two agree. Calling setChecked also
				// fires the change listener, which sets the same label and tint.
				if (gender.equalsIgnoreCase("male")) {
					
					genders.setChecked(true);
					text_gender.setText("Male");
					genders.getThumbDrawable().setColorFilter(Color.parseColor("#00aee2"), PorterDuff.Mode.MULTIPLY);

				} else {
					
					genders.setChecked(false);
					text_gender.setText("Female");
					genders.getThumbDrawable().setColorFilter(Color.parseColor("#ff94a9"), PorterDuff.Mode.MULTIPLY);
				}
				
				// matches treats the server's profession as a regex. The surrounding try keeps an
				// invalid pattern from aborting the rest of the fill, and a profession not in the
				// list leaves the spinner on its placeholder.
				try {
					for (int i = 0; i < pro_list.size(); i++) {
						if (pro_list.get(i).matches(profession)) {
							spinerfor_pro.setSelection(i);
						}
					}
				} catch (Exception e) {

				}
				
				
				// Each picture is loaded in its own try, so a load call that throws, for example
				// on an empty path string, skips only that picture. The circular crop comes from
				// RoundedTransformation on a 150 by 150 center crop.
				try {
					Picasso.with(ac).load(userprofile_pic).placeholder(R.drawable.usericonbig).error(R.drawable.usericonbig)
							
							.transform(new RoundedTransformation(75, 4))
							.resize(150, 150).centerCrop().into(user_icon);}
				catch(Exception e)
				{
					System.out.println("dsgdsgdsg1    "+e);
				}
				try {
					Picasso.with(ac).load(cover_pic).placeholder(R.drawable.profileblackbg).error(R.drawable.profileblackbg)
							.into(cover_photo);}
				catch(Exception e)
				{
					System.out.println("dsgdsgdsg1     "+e);
				}
				try {
					Picasso.with(ac).load(uid_pic).placeholder(R.drawable.uidicon).error(R.drawable.uidicon)
							
					.transform(new RoundedTransformation(75, 4))
					.resize(150, 150).centerCrop().into(identity_icon);					}
				catch(Exception e)
				{
					System.out.println("dsgdsgdsg2     "+e);
				}
				
				try
				{
					if (uid_number.matches("not_filled")) {
						uid_no.setError("Please Fill Adhar Card Number");
						
					}
					else
					{
						uid_no.setText(uid_number);
					}
				}
				catch(Exception e)
				{
					
				}
				
				try
				{
					Picasso.with(ac).load(bikeimage).placeholder(R.drawable.bikeiconsmall).error(R.drawable.bikeiconsmall)
							
							.transform(new RoundedTransformation(75, 4))
							.resize(150, 150).centerCrop().into(bike_detail_icon);
				}
				catch(Exception e)
				{
					System.out.println("dsgdsgdsg3    "+e);
				}
				
				try
				{
					if (bikemodelno.matches("not_filled")) {
						bike_detail_model.setError("Please Fill Bike Model");
						
					}
					else
					{
						bike_detail_model.setText(bikemodelno);
					}
				}
				catch(Exception e)
				{
					
				}
				try
				{
					if (bikename.matches("not_filled")) {
						bike_detail_name.setError("Please Fill Bike Name");
						
					}
					else
					{
						bike_detail_name.setText(bikename);
					}
				}
				catch(Exception e)
				{
					
				}
				try
				{
					if (bikecolor.matches("not_filled")){
						bike_detail_color.setError("Please Fill Bike Color");
						
					}
					else
					{
						bike_detail_color.setText(bikecolor);
					}
				}
				catch(Exception e)
				{
					
				}


				try
				{
					Picasso.with(ac).load(license_pic).placeholder(R.drawable.uidicon).error(R.drawable.uidicon)
					
					.transform(new RoundedTransformation(75, 4))
					.resize(150, 150).centerCrop().into(driving_licence_icon);
				}
				catch(Exception e)
				{
					System.out.println("dsgdsgdsg4     "+e);
				}
				try
				{
					// An empty license_number leaves the field as it was. Only not_filled triggers
					// the prompt.
					if (license_number.matches("not_filled")) {
						driving_licence_no.setError("Please Fill Driving Licence Number");
						
					}
					else if(!license_number.isEmpty())
					{
						driving_licence_no.setText(license_number);
					}
				}
				catch(Exception e)
				{
					
				}
				
				
				
				
			} catch (Exception e) {
				System.out.println("gorider exppp get profile    "+e);
				CommonUtilities.showMessage(ac, "Oops!", "The profile could not be loaded");
			}

			// Sits outside the try, so the progress dialog closes even when the reply could not be
			// parsed.
			progressDialog.dismiss();

		}

		

	}

	// --------------------------------Update User
	// Profile------------------------------------------------------//

	class AsyncTaskForUpdateProfile extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBar();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// The request is built from the live form fields, not from the values last loaded,
				// so unsaved edits are what get sent.
				JSONObject jsonObj = new JSONObject();

				jsonObj.put("userid", id);
				jsonObj.put("name", fullname.getText().toString());
				jsonObj.put("dob", date_str);
				jsonObj.put("phoneno", contactnumber.getText().toString());
				jsonObj.put("email", email.getText().toString());
				jsonObj.put("address", address.getText().toString());
				jsonObj.put("newpassword", newpassword);

				if (genders.isChecked()) {
					jsonObj.put("gender", "Male");
				} else {
					jsonObj.put("gender", "Female");
				}

				// The placeholder at index 0 is never sent; in that case the profession key is
				// left out of the request.
				if (pro_pos > 0) {
					jsonObj.put("profession", pro_list.get(pro_pos));
				}
				if(!String.valueOf(URI1).isEmpty())
				{
					
					// Each image is read and encoded inside its own try, so a slot whose image
					// cannot be loaded is left out of the request without stopping the others.
					try {
						

						Bitmap bitmap = MediaStore.Images.Media.getBitmap(ac.getContentResolver(), URI1);

						
			
						// Gallery picks (flag true) are scaled to 300 by 300 and rotated 90
						// degrees. Camera shots are scaled to the same size but not rotated, since
						// createBitmap with a null matrix copies the pixels unchanged. Only the
						// profile picture is scaled in both cases.
						if(img_from_list.get(0)==true)
						{
							Matrix matrix = new Matrix();
							matrix.postRotate(90);
							Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
							Bitmap rotatedBitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
									bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

							String ImageInString2 = getEncoded64ImageStringFromBitmap(rotatedBitmap1);


							jsonObj.put("userprofile_pic", ImageInString2);
						}
						else
						{
							Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
							Bitmap rotatedBitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
									bitmap1.getWidth(), bitmap1.getHeight(), null, true);

							String ImageInString2 = getEncoded64ImageStringFromBitmap(rotatedBitmap1);


							jsonObj.put("userprofile_pic", ImageInString2);

						}

					} catch (Exception e) {
						

						
					}
				}
				if(!String.valueOf(URI2).isEmpty())
				{
					try {
						

						// The cover image is always encoded at its full decoded size, with no
						// scaling or rotation.
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(ac.getContentResolver(), URI2);

						String ImageInString2 = getEncoded64ImageStringFromBitmap(bitmap);

						jsonObj.put("cover_pic", ImageInString2);

					} catch (Exception e) {
						

						 
					}
				}
				
				if(!String.valueOf(URI3).isEmpty())
				{
					try {
						

						Bitmap bitmap = MediaStore.Images.Media.getBitmap(ac.getContentResolver(), URI3);

					
						// For the identity, bike and licence slots, gallery picks are scaled and
						// rotated like the profile picture, while camera shots are encoded at full
						// size.
						if(img_from_list.get(2)==true)
						{
							Matrix matrix = new Matrix();
							matrix.postRotate(90);
							Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
							Bitmap rotatedBitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
									bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

							String ImageInString2 = getEncoded64ImageStringFromBitmap(rotatedBitmap1);


							jsonObj.put("uid_pic", ImageInString2);
						}
						else
						{
							String ImageInString2 = getEncoded64ImageStringFromBitmap(bitmap);


							jsonObj.put("uid_pic", ImageInString2);

						}

					} catch (Exception e) {

						 
					}
				}
				
				// The id numbers and bike details are always sent, even when empty, unlike the
				// images and the profession, which are sent only when present.
				jsonObj.put("uid_number", uid_no.getText().toString());
				
				if(!String.valueOf(URI4).isEmpty())
				{
					
					try {
						

						Bitmap bitmap = MediaStore.Images.Media.getBitmap(ac.getContentResolver(), URI4);


						if(img_from_list.get(3)==true)
						{
							Matrix matrix = new Matrix();
							matrix.postRotate(90);
							Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
							Bitmap rotatedBitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
									bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

							String ImageInString2 = getEncoded64ImageStringFromBitmap(rotatedBitmap1);


							jsonObj.put("bikeimage", ImageInString2);
						}
						else
						{
							String ImageInString2 = getEncoded64ImageStringFromBitmap(bitmap);


							jsonObj.put("bikeimage", ImageInString2);

						}


					} catch (Exception e) {
						

						
					}
				}
				
				jsonObj.put("bikemodelno", bike_detail_model.getText().toString());
				jsonObj.put("bikename", bike_detail_name.getText().toString());
				jsonObj.put("bikecolor", bike_detail_color.getText().toString());
				jsonObj.put("bike_number", bike_detail_number.getText().toString());
				
				if(!String.valueOf(URI5).isEmpty())
				{
					
					try {
						

						Bitmap bitmap = MediaStore.Images.Media.getBitmap(ac.getContentResolver(), URI5);


						if(img_from_list.get(4)==true)
						{
							Matrix matrix = new Matrix();
							matrix.postRotate(90);
							Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
							Bitmap rotatedBitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
									bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

							String ImageInString2 = getEncoded64ImageStringFromBitmap(rotatedBitmap1);


							jsonObj.put("license_pic", ImageInString2);
						}
						else
						{
							String ImageInString2 = getEncoded64ImageStringFromBitmap(bitmap);


							jsonObj.put("license_pic", ImageInString2);

						}


					} catch (Exception e) {
						

						
					}
				}
				
				jsonObj.put("license_number", driving_licence_no.getText().toString());
				
				String str_input = jsonObj.toString();

				// Only the key names are logged here, which keeps the Base64 image payloads out of
				// the log.
				System.out.println("array data     "+jsonObj.names());
				PostMethodClass.methodname = "update_user_profile";
				PostMethodClass.executeHttpPostFor(str_input);
				responseText = PostMethodClass.responseText;

				System.out.println("update profile------------>   " + responseText);
			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// A RespCode of exactly "2019" counts as success. Any other code, or a reply that
				// is missing or not JSON, shows the failure message.
				if (new JSONObject(responseText).getString("RespCode").matches("2019")) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
					alertDialogBuilder.setTitle("Congratulations!");
					alertDialogBuilder.setMessage("Profile updated successfully.").setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									System.out.println("profileeeeeee ");
									// After the user confirms, the profile is fetched again so the
									// percentage, the side-menu state and the stored preferences
									// reflect the saved data.
									if (ConnectionCheck.isInternetOn(ac)) {
										new AsyncTaskForGetProfile().execute();
									} else {
										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
										alertDialogBuilder.setTitle("Oops!");
										alertDialogBuilder.setMessage("Please check internet connection")
												.setCancelable(false)
												.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int id) {
														alertDialog.dismiss();
													}
												});

										alertDialog = alertDialogBuilder.create();

										alertDialog.show();
									}
									// This closes the success dialog itself, which is passed in as
									// dialog. The alertDialog field may by now hold the new
									// offline message instead.
									dialog.dismiss();
								}
							});

					alertDialog = alertDialogBuilder.create();

					alertDialog.show();
				} else {
					CommonUtilities.showMessage(ac, "Oops!", "The profile could not be updated");
				}
			} catch (Exception e) {

				CommonUtilities.showMessage(ac, "Oops!", "The profile could not be updated");
			}

			// Runs after the success or failure dialog has been shown, so that dialog stays on
			// screen once the progress dialog closes.
			progressDialog.dismiss();

		}

	}

	/**
	 * An inner, non-static fragment so it can write the activity's date_str and birthday directly.
	 * The annotation silences the lint rule that expects fragments to be static.
	 */
	@SuppressLint("ValidFragment")
	public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			// The picker always opens on today's date, not on the loaded date of birth.
			Calendar c = Calendar.getInstance();
			int yy = c.get(Calendar.YEAR);
			int mm = c.get(Calendar.MONTH);
			int dd = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// DatePickerDialog reports months starting at 0, so 1 is added: March arrives as 2 and
			// is stored as 3.
			populateSetDate(yy, mm + 1, dd);
		}

		public void populateSetDate(int year, int month, int day) {

			// No zero padding is added. Picking 5 March 1990 gives date_str "5-3-1990", which is
			// also the form sent as dob.
			date_str = String.valueOf(day) + "-" + month + "-" + year;

			
			
			try {
				
				  // The unpadded string still parses with the two-digit pattern because dashes
				  // separate the fields. "5-3-1990" is shown as "05 March,1990".
				  final Date date = new SimpleDateFormat("dd-MM-yyyy").parse(date_str);
				
				  String formattedDate = new SimpleDateFormat("dd MMMM,yyyy").format(date);
				 
					birthday.setText(formattedDate);
				}
				catch (Exception e) {
					
				}
				

						
			
		}
	}

	
	/**
	 * Builds a new dialog on each call and replaces the field, which both tasks dismiss in
	 * onPostExecute.
	 */
	public void showProgressBar() {
		progressDialog = new ProgressDialog(ac);
		progressDialog.setTitle(GlobalClassForThisApp.app_title);
		progressDialog.setMessage("Processing Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	class TakePictureListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The picker dialog is closed before the camera launches. Without an output Uri, the
			// camera returns only a small bitmap in the extras under "data", which imageFromCamera
			// reads.
			picker_dialog.dismiss();
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, IMAGE_CAPTURE);

		}
	}

	void openImagePickerDialog() {

		// A new picker dialog is built on each open, and picker_dialog keeps it so the camera and
		// gallery handlers can dismiss it.
		picker_dialog = new Piker_image_dialog(this, R.style.MyThemedDialogRinku);

		picker_dialog.setTitle("Here's my title");



		ImageView camera = (ImageView) picker_dialog.findViewById(R.id.camera);
		ImageView galera = (ImageView) picker_dialog.findViewById(R.id.gallery);
		 	System.out.println("done222");
		camera.setOnClickListener(new TakePictureListener());
		galera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker_dialog.dismiss();

				// Opens the system picker over external media images. The chosen content Uri comes
				// back as RESULT_LOAD_IMAGE and is resolved to a file path in onActivityResult.
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});


		picker_dialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		 System.out.println("rinkudddddddddd0     "+requestCode);
	

	    // Cancelled or failed results are ignored, so the slot keeps its previous image and Uri.
	    if (resultCode == RESULT_OK) {
	      switch (requestCode) {

	        case RESULT_LOAD_IMAGE:

	    
	          // This repeats the case condition and adds the null check on data; a result without
	          // data is skipped.
	          if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
						&& null != data) 
	        	  
	        	  
	        	  {
	        		 
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					
					
					
					// img_pos still holds the slot set by the icon that opened the picker. Each
					// slot gets its Uri, a gallery flag of true, and a preview.
					if(img_pos==1)
					{
						URI1=Uri.parse("file://" + picturePath);
						img_from_list.set(0, true);
						Picasso.with(ac)
						.load(URI1)
				        .placeholder(R.drawable.usericonbig)
				        .error(R.drawable.usericonbig)
				        .transform(new RoundedTransformation(75, 4))
				        .resize(150, 150).centerCrop()
				        .into(user_icon);

					}
					else if(img_pos==2)
					{
						// The cover preview is decoded directly at full size instead of through
						// Picasso, and it is not cropped.
						img_from_list.set(1, true);
						URI2=Uri.parse("file://" + picturePath);
						cover_photo.setImageBitmap(BitmapFactory.decodeFile(picturePath));
						
					}else if(img_pos==3)
					{
						URI3=Uri.parse("file://" + picturePath);
						img_from_list.set(2, true);
						Picasso.with(ac)
						.load(URI3)
				        .placeholder(R.drawable.usericonbig)
				        .error(R.drawable.usericonbig)
				        .transform(new RoundedTransformation(75, 4))
				        .resize(150, 150).centerCrop()
				        .into(identity_icon);
						
					}
					else if(img_pos==4)
					{
						URI4=Uri.parse("file://" + picturePath);
						
						img_from_list.set(3, true);
						Picasso.with(ac)
						.load(URI4)
				        .placeholder(R.drawable.usericonbig)
				        .error(R.drawable.usericonbig)
				        .transform(new RoundedTransformation(75, 4))
				        .resize(150, 150).centerCrop()
				        .into(bike_detail_icon);
						
					}
					else if(img_pos==5)
					{
						URI5=Uri.parse("file://" + picturePath);
						img_from_list.set(4, true);
						Picasso.with(ac)
						.load(URI5)
				        .placeholder(R.drawable.usericonbig)
				        .error(R.drawable.usericonbig)
				        .transform(new RoundedTransformation(75, 4))
				        .resize(150, 150).centerCrop()
				        .into(driving_licence_icon);
						
					}
					
					
					
					cursor.close();
				}
	          break;
			
	        
	        // Camera results bypass the path lookup here; the bitmap is saved to the media store
	        // first so it gets a path like gallery images.
	        case IMAGE_CAPTURE:
	        	imageFromCamera(resultCode, data);
	        	break;
	        default:
	        break;
	      }
	    }
	  }

	private void imageFromCamera(int resultCode, Intent data) {

		System.out.println("rinkudddddddddd1");
		// Reads the thumbnail bitmap that the capture intent returns in its extras.
		updateImageView((Bitmap)data.getExtras().get("data"));
	}
	
	private void updateImageView(Bitmap newImage)
	  {
	    try
	    {
	    	System.out.println("rinkudddddddddd2");
			// Processes the bitmap with BitmapProcessor using 1024 by 1024 and 0 as arguments,
			// then saves the result to the media store. Any failure is only logged, so the slot
			// keeps its previous image.
			BitmapProcessor processor = new BitmapProcessor(newImage, 1024, 1024, 0);
	        image = processor.getBitmap();
		    
	    	
			// The returned Uri is not used here; what matters is that getImageUri calls
			// getRealPathFromURI, which updates the slot.
			getImageUri(ac,image);
	    } catch (Exception e) {
			System.out.println("rinku exppp   "+e);
		}
	  }
	
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		
		inImage.compress(Bitmap.CompressFormat.PNG, 10, bytes);
		
		// insertImage adds the bitmap to the shared media store under the title "Title" and
		// returns its content Uri as a string, which is parsed below.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		
		
		getRealPathFromURI(Uri.parse(path));
		
		return Uri.parse(path);
	}

	/**
	 * Resolves a media-store Uri to its file path and, as a side effect, assigns that path to the
	 * slot chosen by img_pos. This mirrors the gallery branch of onActivityResult, except that the
	 * flag is set to false so the update task does not rotate camera shots.
	 */
	public String getRealPathFromURI(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		
		String picturePath = cursor.getString(idx);
		
		if(img_pos==1)
		{
		
			URI1=Uri.parse("file://" + picturePath);
			img_from_list.set(0, false);
			Picasso.with(ac)
			.load(URI1)
	        .placeholder(R.drawable.usericonbig)
	        .error(R.drawable.usericonbig)
	        .transform(new RoundedTransformation(75, 4))
	        .resize(150, 150).centerCrop()
	        .into(user_icon);

		}
		else if(img_pos==2)
		{
			URI2=Uri.parse("file://" + picturePath);
			img_from_list.set(1, false);
			cover_photo.setImageBitmap(BitmapFactory.decodeFile(picturePath));
			
		}else if(img_pos==3)
		{
			URI3=Uri.parse("file://" + picturePath);
			img_from_list.set(2, false);
			Picasso.with(ac)
			.load(URI3)
	        .placeholder(R.drawable.usericonbig)
	        .error(R.drawable.usericonbig)
	        .transform(new RoundedTransformation(75, 4))
	        .resize(150, 150).centerCrop()
	        .into(identity_icon);
			
		}
		else if(img_pos==4)
		{
			URI4=Uri.parse("file://" + picturePath);
			img_from_list.set(3, false);
			Picasso.with(ac)
			.load(URI4)
	        .placeholder(R.drawable.usericonbig)
	        .error(R.drawable.usericonbig)
	        .transform(new RoundedTransformation(75, 4))
	        .resize(150, 150).centerCrop()
	        .into(bike_detail_icon);
			
		}
		else if(img_pos==5)
		{
			URI5=Uri.parse("file://" + picturePath);
			img_from_list.set(4, false);
			Picasso.with(ac)
			.load(URI5)
	        .placeholder(R.drawable.usericonbig)
	        .error(R.drawable.usericonbig)
	        .transform(new RoundedTransformation(75, 4))
	        .resize(150, 150).centerCrop()
	        .into(driving_licence_icon);
			
		}
		
		cursor.close();
		return picturePath;
	}

	/**
	 * Encodes the bitmap as full-quality PNG in Base64 with NO_WRAP, so the string has no line
	 * breaks and goes into one JSON value as is.
	 */
	public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
	      ByteArrayOutputStream stream = new ByteArrayOutputStream();
	     bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	      byte[] byteFormat = stream.toByteArray();
	      // get the base 64 string
	      String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
	      return imgString;
	   }
	
	
	 public static boolean validateAadharNumber(String aadharNumber){
	       // Requires exactly 12 digits and nothing else. A number that passes is then handed to
	       // VerhoeffAlgorithm.validateVerhoeff, whose result decides.
	       Pattern aadharPattern = Pattern.compile("\\d{12}");
	       boolean isValidAadhar = aadharPattern.matcher(aadharNumber).matches();
	       if(isValidAadhar){
	           isValidAadhar = VerhoeffAlgorithm.validateVerhoeff(aadharNumber);
	       }
	       return isValidAadhar;
	   }
	 
	 @Override
		public void onBackPressed() {
			// Finishes this activity before the default back handling runs.
			finish();
			super.onBackPressed();
		}

}
