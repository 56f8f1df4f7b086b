/* Stand-in for the Google Maps Android API (not served here): only the members the app calls. */
package com.google.android.gms.maps;

public class UiSettings {

	public boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
