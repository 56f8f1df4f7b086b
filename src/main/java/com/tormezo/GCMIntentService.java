package com.tormezo;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Receives a pushed message's extras, keeps them in NOTIFICATION_VALUES for the home screen and
 * AcceptReject, sets notif_come and broadcasts the message text.
 */
public class GCMIntentService extends IntentService {

	/** True from a pushed message until the home screen has shown it. */
	static boolean notif_come = false;

	static final String[] KEYS = { "message", "comment", "name", "ride_sent_to", "id", "phone_no",
			"connected_ride_id", "start_point", "end_point", "offer_date" };

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences.Editor editor = getSharedPreferences("NOTIFICATION_VALUES", MODE_PRIVATE).edit();
		for (String key : KEYS) {
			editor.putString(key, intent.getStringExtra(key));
		}
		editor.commit();
		notif_come = true;
		CommonUtilities.displayMessage(this, intent.getStringExtra("message"));
	}
}
