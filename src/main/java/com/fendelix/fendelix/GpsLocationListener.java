/*
 * Takes the first location either provider delivers to a LocationHelper. It stops the helper's
 * timer, hands the location to the helper's callback, then unregisters both provider listeners.
 */
package com.fendelix.fendelix;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GpsLocationListener implements LocationListener {
	final LocationHelper outer;

	GpsLocationListener(final LocationHelper locationHelper) {
		super();
		this.outer = locationHelper;
	}

	@Override
	public void onLocationChanged(Location location) {
		outer.timer.cancel();
		outer.callback.onLocationResult(location);
		// Both listeners are removed, whichever one fired, because NetworkLocationListener
		// inherits this same method.
		outer.locationManager.removeUpdates(outer.gpsListener);
		outer.locationManager.removeUpdates(outer.networkListener);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
