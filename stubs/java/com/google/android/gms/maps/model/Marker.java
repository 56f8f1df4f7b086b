/* Stand-in for the Google Maps Android API (not served here): only the members the app calls. */
package com.google.android.gms.maps.model;

/** A marker on the map, made from its options. */
public class Marker {

	public final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
