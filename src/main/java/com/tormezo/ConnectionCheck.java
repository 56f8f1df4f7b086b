package com.tormezo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionCheck {
	/**
	 * Returns true when network type 0 or 1 is connected or still connecting, so a connecting
	 * network counts as online. A type the device lacks, such as mobile data on a Wi-Fi-only
	 * tablet, counts as not connected. Every other combination returns false.
	 */
	public static boolean isInternetOn(Activity ac) {
		boolean b = false;
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) ac
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (connec.getNetworkInfo(0) != null && (connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING)
				|| connec.getNetworkInfo(1) != null && (connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {

			b = true;
		} else if (connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() != NetworkInfo.State.DISCONNECTED
				&& connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {

		}

		return b;
	}
}
