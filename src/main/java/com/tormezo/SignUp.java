package com.tormezo;

/** Holds the sign-up flag that the side menu resets; the app opens no sign-up screen. */
public class SignUp {

	static boolean signup_check = false;
}
