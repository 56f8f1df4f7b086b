/*
 * Tests the profile screen: loading a profile, the checks run before an update is sent, the
 * birthday picker and a gallery picture. Each test starts as user 2 with an incomplete profile and
 * registered replies for get_user_profile and update_user_profile. PROFILE is a format string
 * whose only placeholder is the completion percentage. The update helper opens a fresh screen,
 * fills the form and saves, after which tests read either the recorded update request or the
 * dialog message; a stub content provider answers the gallery query with one file path.
 */
package com.tormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The profile's load, its update with the field checks, birthday and pictures. */
public class ProfileTest extends ScreenTestBase {

	/**
	 * Fields set to not_filled come back flagged on the form, as the name error shows; the birth
	 * date is dd-MM-yyyy and the only %s is profile_completed.
	 */
	static final String PROFILE = "{\"RespCode\":\"2018\",\"userinfo\":{\"id\":\"2\",\"gender\":\"Male\","
			+ "\"name\":\"not_filled\",\"mobile_no\":\"9123456780\",\"email\":\"ravi@example.com\",\"address\":\"not_filled\","
			+ "\"dob\":\"07-11-1990\",\"profession\":\"Student\",\"uid_pic\":\"\",\"uid_number\":\"not_filled\","
			+ "\"bikeimage\":\"\",\"user_profile_pic\":\"\",\"cover_pic\":\"\",\"bike_number\":\"not_filled\","
			+ "\"bikemodelno\":\"not_filled\",\"bikename\":\"not_filled\",\"bikecolor\":\"not_filled\",\"license_pic\":\"\","
			+ "\"license_number\":\"not_filled\",\"profile_completed\":\"%s\"}}";

	@Before
	public void signIn() {
		signedIn("2", false);
		answer("get_user_profile", String.format(PROFILE, "46"));
		answer("update_user_profile", "{\"RespCode\":\"2019\"}");
	}

	/**
	 * Each call opens a new screen, types the name, old and new password and the two id numbers,
	 * then presses save, so every call makes at most one update attempt.
	 */
	ProfileGeneral update(String oldPassword, String newPassword, String aadhaar, String licence) {
		ProfileGeneral screen = open(ProfileGeneral.class);
		type(screen, R.id.fullname, "Ravi Kumar");
		type(screen, R.id.old_password, oldPassword);
		type(screen, R.id.new_password, newPassword);
		type(screen, R.id.uid_no, aadhaar);
		type(screen, R.id.driving_licence_no, licence);
		click(screen.findViewById(R.id.sign_in_b));
		return screen;
	}

	@Test
	public void loadShowsPercentageAndUnfilledMarks() throws Exception {
		ProfileGeneral screen = open(ProfileGeneral.class);
		assertEquals("2", requests.get("get_user_profile").getString("userid"));
		// The percentage from the reply is shown with a suffix, and a dd-MM-yyyy birth date is
		// shown as a two-digit day, the month name, a comma and the year.
		assertEquals("46% Completed", ((TextView) screen.findViewById(R.id.text_prcent)).getText().toString());
		assertEquals("Please Fill Name", ((EditText) screen.findViewById(R.id.fullname)).getError().toString());
		assertEquals("ravi@example.com", ((EditText) screen.findViewById(R.id.email)).getText().toString());
		assertEquals("07 November,1990", ((TextView) screen.findViewById(R.id.birthday)).getText().toString());
		assertEquals("Male", ((TextView) screen.findViewById(R.id.text_gender)).getText().toString());
		// Below 100 percent the side menu control stays hidden and no other screen is started.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.sidemenu).getVisibility());
		assertNull(nextScreen(screen));
	}

	@Test
	public void completeProfileAfterSignInGoesHome() {
		answer("get_user_profile", String.format(PROFILE, "100"));
		// Raising the static flag before opening makes a complete profile go straight to the home
		// screen; the screen lowers the flag and records the completed profile in LOGINUSER.
		SignIn.screen_check = true;
		ProfileGeneral screen = open(ProfileGeneral.class);
		assertEquals(Fragment1.class.getName(), nextScreen(screen));
		assertFalse(SignIn.screen_check);
		assertTrue(context.getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE).getBoolean("profile_completed", false));
	}

	@Test
	public void updateIsSavedAndReloaded() throws Exception {
		update("", "", "234123412346", "");
		assertEquals("Ravi Kumar", requests.get("update_user_profile").getString("name"));
		assertEquals("234123412346", requests.get("update_user_profile").getString("uid_number"));
		// No new password was typed, so an empty one is sent, and the loaded birth date goes back
		// unchanged.
		assertEquals("", requests.get("update_user_profile").getString("newpassword"));
		assertEquals("07-11-1990", requests.get("update_user_profile").getString("dob"));
		assertEquals("Profile updated successfully.", dialogMessage());
		// Dropping the recorded load shows that the positive button triggers a fresh profile
		// request.
		requests.remove("get_user_profile");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2", requests.get("get_user_profile").getString("userid"));
	}

	@Test
	public void idProofChecks() {
		update("", "", "", "");
		// At least one id number is needed; the id number is checked before the licence, so a bad
		// id number fails even with a valid licence.
		assertEquals("Please enter one id proof b/w \nAdhar card no or Driving licence no", dialogMessage());
		update("", "", "234123412345", "");
		assertEquals("Please enter valid Adhar card number", dialogMessage());
		update("", "", "234123412345", "A123-4567-8901-23");
		assertEquals("Please enter valid Adhar card number", dialogMessage());
		// A valid id number with a malformed licence fails on the licence, and none of these
		// attempts reaches the server.
		update("", "", "234123412346", "xyz");
		assertEquals("Please enter valid Driving licence number", dialogMessage());
		assertNull(requests.get("update_user_profile"));
		// The check accepts this 12-digit number and rejects the same number with another last
		// digit as well as an 11-digit number.
		assertTrue(ProfileGeneral.validateAadharNumber("234123412346"));
		assertFalse(ProfileGeneral.validateAadharNumber("234123412345"));
		assertFalse(ProfileGeneral.validateAadharNumber("23412341234"));
	}

	@Test
	public void passwordChangeChecksTheLicenceAndIsNotLogged() throws Exception {
		update("wrong", "new123", "234123412346", "A123-4567-8901-23");
		// With a wrong old password the save stops at this message.
		assertEquals("Old password not matched", dialogMessage());
		update("asha123", "new123", "234123412346", "xyz");
		// With the right old password a bad licence gets a different message than in the id
		// checks.
		assertEquals("Driving licence pattern not matched", dialogMessage());
		assertNull(requests.get("update_user_profile"));
		// From here on the reply carries a complete profile with the licence number already
		// filled.
		answer("get_user_profile", String.format(PROFILE, "100").replace("\"license_number\":\"not_filled", "\"license_number\":\"A123-4567-8901-23"));
		// Standard output is captured during the save and restored in finally, even if the save
		// throws, so later output reaches the console again.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			update("asha123", "new123", "234123412346", "A123-4567-8901-23");
		} finally {
			System.setOut(out);
		}
		// The new password and both id numbers must appear in the request but in none of the
		// captured output.
		assertFalse(log.toString().contains("new123"));
		assertFalse(log.toString().contains("234123412346"));
		assertFalse(log.toString().contains("A123-4567-8901-23"));
		assertEquals("new123", requests.get("update_user_profile").getString("newpassword"));
		assertEquals("A123-4567-8901-23", requests.get("update_user_profile").getString("license_number"));
		assertEquals("Profile updated successfully.", dialogMessage());
		// A password change with an empty licence field is still sent.
		update("asha123", "new456", "234123412346", "");
		assertEquals("new456", requests.get("update_user_profile").getString("newpassword"));
	}

	@Test
	public void birthdayPickerSetsTheDateSent() throws Exception {
		ProfileGeneral screen = open(ProfileGeneral.class);
		// DatePicker months start at 0, so month index 2 is March.
		screen.new SelectDateFragment().onDateSet(null, 2020, 2, 5);
		assertEquals("05 March,2020", ((TextView) screen.findViewById(R.id.birthday)).getText().toString());
		type(screen, R.id.uid_no, "234123412346");
		click(screen.findViewById(R.id.sign_in_b));
		// The sent birth date uses unpadded day and month numbers, unlike the two-digit day on the
		// label and the dd-MM-yyyy form that was loaded.
		assertEquals("5-3-2020", requests.get("update_user_profile").getString("dob"));
	}

	/** The gallery's answer: one picture file for any query. */
	public static class Gallery extends ContentProvider {
		/**
		 * File path returned by every query; it must be set before the screen reads the picked
		 * picture.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the uri and all arguments and returns one row whose DATA column holds the stored
		 * path.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPictureIsSentAsBase64() throws Exception {
		// Writes a 40 by 40 PNG so the screen has a real image file to read.
		File picture = File.createTempFile("picture", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = picture.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		ProfileGeneral screen = open(ProfileGeneral.class);
		// The user icon is tapped first; the picture then delivered with request code 1 ends up in
		// userprofile_pic.
		click(screen.findViewById(R.id.user_icon));
		Intent pick = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		screen.onActivityResult(1, Activity.RESULT_OK, pick);
		type(screen, R.id.uid_no, "234123412346");
		click(screen.findViewById(R.id.sign_in_b));
		// The picture field in the update request must not be empty.
		assertFalse(requests.get("update_user_profile").getString("userprofile_pic").isEmpty());
	}
}
