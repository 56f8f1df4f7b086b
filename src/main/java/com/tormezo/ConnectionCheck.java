package com.tormezo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionCheck {
	/**
	 * Returns true when mobile data or Wi-Fi is connected or still connecting, so a connecting
	 * network counts as online. A type the device lacks, such as mobile data on a Wi-Fi-only
	 * tablet, counts as not connected. Every other combination returns false.
	 */
	public static boolean isInternetOn(Activity ac) {
		boolean b = false;
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) ac
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {

			b = true;
		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.DISCONNECTED
				&& connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

		}

		return b;
	}
}
