// Stand-in for Google Maps' GoogleMap (Play services, not served): draws nothing, keeps the markers,
// the camera and the my-location setting it was given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Draws nothing, and addMarker returns no Marker here, unlike Play services.
 */
public class GoogleMap {
	public final ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public CameraPosition camera;
	public boolean myLocationEnabled;

	/** Shows or hides the device's location */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** Removes every marker */
	public void clear() {
		markers.clear();
	}

	/** Adds a marker */
	public void addMarker(MarkerOptions marker) {
		markers.add(marker);
	}

	/** Moves the camera */
	public void moveCamera(CameraPosition position) {
		camera = position;
	}
}
