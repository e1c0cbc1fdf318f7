package com.fendelix.fendelix;

import android.location.Location;
import android.location.LocationListener;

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
		outer.locationManager.removeUpdates(outer.gpsListener);
		outer.locationManager.removeUpdates(outer.networkListener);
	}
}
