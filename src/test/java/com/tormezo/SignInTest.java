/*
 * Covers the sign-in form, the remembered login, and the path from settings to logout, all against
 * the loopback server. signIn() fills the email and password fields and clicks the button. Each
 * test then checks the posted password, the stored LOGINUSER values, any alert message and which
 * screen opened next. The profile_completed value put into USER decides the branch: "100" is
 * expected to lead to Fragment1 and "46" to ProfileGeneral.
 */
package com.tormezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Shadows;

/** Signing in, the remembered login, settings and logout. */
public class SignInTest extends ScreenTestBase {

	/**
	 * The %s is the profile_completed value, which the tests vary.
	 */
	static final String USER = "{\"RespCode\":\"2001\",\"userinfo\":{\"id\":\"1\",\"name\":\"Asha Rao\","
			+ "\"email\":\"asha@example.com\",\"gender\":\"Female\",\"mobile_no\":\"9876543210\","
			+ "\"user_profile_pic\":\"\",\"profile_completed\":\"%s\"}}";

	SignIn signIn(String password) {
		SignIn screen = open(SignIn.class);
		type(screen, R.id.email, "asha@example.com");
		type(screen, R.id.password, password);
		click(screen.findViewById(R.id.sign_in_b));
		return screen;
	}

	@Test
	public void rightPasswordStoresTheUserAndOpensHome() throws Exception {
		answer("login", String.format(USER, "100"));
		SignIn screen = signIn("asha123");
		assertEquals("asha123", requests.get("login").getString("password"));
		assertEquals(Fragment1.class.getName(), nextScreen(screen));
		SharedPreferences login = context.getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
		assertEquals("1", login.getString("id", null));
		assertEquals("Female", login.getString("sex", null));
		assertEquals("asha123", login.getString("password", null));
		assertTrue(login.getBoolean("profile_completed", false));
		// Reopening skips the form.
		SignIn again = open(SignIn.class);
		assertNull(again.findViewById(R.id.sign_in_b));
		assertEquals(Fragment1.class.getName(), nextScreen(again));
	}

	@Test
	public void incompleteProfileOpensTheProfile() {
		answer("login", String.format(USER, "46"));
		SignIn screen = signIn("asha123");
		assertEquals(ProfileGeneral.class.getName(), nextScreen(screen));
		assertTrue(SignIn.screen_check);
		// screen_check is static, so it is cleared here; the base class also resets it before each
		// test.
		SignIn.screen_check = false;
	}

	@Test
	public void wrongPasswordIsRefused() {
		answer("login", "{\"RespCode\":\"2002\",\"Message\":\"Wrong email or password\"}");
		SignIn screen = signIn("nope");
		assertEquals("Wrong email or password", dialogMessage());
		assertNull(nextScreen(screen));
		// A refused login must leave the login flag in Usercheck unset.
		assertFalse(context.getSharedPreferences("Usercheck", Context.MODE_PRIVATE).getBoolean("login", false));
	}

	@Test
	public void emptyFieldIsAsked() {
		SignIn screen = signIn("");
		assertEquals("Please enter email and password", dialogMessage());
		// No request should reach the server while a field is empty.
		assertNull(requests.get("login"));
	}

	@Test
	public void settingsRowReachesSettingAndLogoutBringsBackTheForm() {
		// Marks the user as logged in, so SignIn, reached from the settings row, is expected to
		// forward to Setting and clear LeftMenu.come.
		context.getSharedPreferences("Usercheck", Context.MODE_PRIVATE).edit().putBoolean("login", true).commit();
		LeftMenu menu = open(LeftMenu.class);
		click(menu.findViewById(R.id.setting_lay));
		assertEquals(SignIn.class.getName(), nextScreen(menu));
		SignIn signIn = open(SignIn.class);
		assertFalse(LeftMenu.come);
		assertEquals(Setting.class.getName(), nextScreen(signIn));
		Setting setting = open(Setting.class);
		click(setting.findViewById(R.id.button_logout));
		Intent loggedOut = Shadows.shadowOf(setting).getNextStartedActivity();
		assertEquals(SignIn.class.getName(), loggedOut.getComponent().getClassName());
		// Logout should clear the task, and a new SignIn should show the form again.
		assertTrue((loggedOut.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNotNull(open(SignIn.class).findViewById(R.id.sign_in_b));
	}
}
