package com.tormezo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	// Google project id
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Receivers must register for exactly this action string to get messages from displayMessage.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.totalassists.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// The message text travels in the EXTRA_MESSAGE extra, so receivers read it under that
		// key.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	/** Shows a message with an OK button that closes it, as the screens' "Oops!" dialogs do. */
	static void showMessage(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("OK", null).show();
	}

	/** Shows the screens' non-cancelable "Processing..." dialog; the caller dismisses it. */
	static ProgressDialog showProgressBar(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		return progressDialog;
	}
}
