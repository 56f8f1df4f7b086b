/* Stand-in for the Google Maps Android API (not served here): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: keeps the markers, the camera's target and zoom and the layer switches. */
public class GoogleMap {

	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public LatLng cameraTarget;
	public float cameraZoom;
	public boolean myLocationEnabled, trafficEnabled;
	private final UiSettings uiSettings = new UiSettings();

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		markers.add(options);
		return new Marker(options);
	}

	public void moveCamera(CameraUpdate update) {
		update.applyTo(this);
	}

	public void animateCamera(CameraUpdate update) {
		update.applyTo(this);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}
}
