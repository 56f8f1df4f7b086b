/* Stand-in for the Google Maps Android API (not served here): only the members the app calls. */
package com.google.android.gms.maps.model;

/** A marker's icon: a drawable resource id, or 0 with a hue for the default marker. */
public class BitmapDescriptor {

	public final int resourceId;
	public final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
