/* Stand-in for the Google Maps Android API (not served here): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target, or a new zoom when the target is null. */
public class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	void applyTo(GoogleMap map) {
		if (target != null) {
			map.cameraTarget = target;
		} else {
			map.cameraZoom = zoom;
		}
	}
}
