package com.fendelix.fendelix;

import android.location.Location;

public abstract class LocationCallback {

	// Receives the location found, or null if none is available
	public abstract void onLocationResult(Location location);
}
