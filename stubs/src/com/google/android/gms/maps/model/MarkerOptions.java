// Stand-in for Google Maps' MarkerOptions (Play services, not served).
package com.google.android.gms.maps.model;

public class MarkerOptions {
	public LatLng position;
	public String title;
	public String snippet;
	public a_2 icon;

	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions a(a_2 icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
