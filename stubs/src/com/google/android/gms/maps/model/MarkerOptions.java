// Stand-in for Google Maps' MarkerOptions (Play services, not served).
package com.google.android.gms.maps.model;

/**
 * Values sit in public fields here, unlike Maps' MarkerOptions, which gives them only through
 * getters.
 */
public class MarkerOptions {
	public LatLng position;
	public String title;
	public String snippet;
	public BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
