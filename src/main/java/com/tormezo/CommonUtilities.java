package com.tormezo;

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
}
