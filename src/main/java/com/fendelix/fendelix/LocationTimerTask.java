/*
 * Runs once on the helper's timer to end a location request. It stops both listeners and reads the
 * last known location from each enabled provider. It then passes exactly one result to the
 * callback: the newer of two fixes, else whichever fix exists, else null. If the delivered fix is
 * older than five seconds, a toast also warns that the nearby list is outdated.
 */
package com.fendelix.fendelix;

import android.location.Location;
import android.location.LocationManager;
import android.text.format.Time;

import java.util.TimerTask;

class LocationTimerTask extends TimerTask {
	final LocationHelper outer;

	LocationTimerTask(final LocationHelper locationHelper) {
		super();
		this.outer = locationHelper;
	}

	@Override
	public void run() {
		// The listeners are removed first so that no further updates arrive while the result is
		// being chosen.
		outer.locationManager.removeUpdates(outer.gpsListener);
		outer.locationManager.removeUpdates(outer.networkListener);

		Location netLoc = null, gpsLoc = null;
		if (outer.gpsEnabled)
			gpsLoc = outer.locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (outer.networkEnabled)
			netLoc = outer.locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		Time now = new Time();
		now.setToNow();

		// if there are both values use the latest one
		if (gpsLoc != null && netLoc != null) {
			long locTime;
			// When both fixes have equal timestamps, the network fix is chosen.
			if (gpsLoc.getTime() > netLoc.getTime()) {
				outer.callback.onLocationResult(gpsLoc);
				locTime = gpsLoc.getTime();
			} else {
				outer.callback.onLocationResult(netLoc);
				locTime = netLoc.getTime();
			}
			// The age is now minus the fix time, in milliseconds. A fix taken 7000 ms ago gives
			// 7000 > 5000 and shows the warning; an age of exactly 5000 does not.
			if (now.toMillis(false) - locTime > 5000)
				outer.showMessage("This list of nearby bus stops is outdated. Please ensure you have GPS/network connection and refresh to update.");
			return;
		}

		if (gpsLoc != null) {
			outer.callback.onLocationResult(gpsLoc);
			long locTime = gpsLoc.getTime();
			if (now.toMillis(false) - locTime > 5000)
				outer.showMessage("This list of nearby bus stops is outdated. Please ensure you have GPS/network connection and refresh to update.");
			return;
		}

		if (netLoc != null) {
			outer.callback.onLocationResult(netLoc);
			long locTime = netLoc.getTime();
			if (now.toMillis(false) - locTime > 5000)
				outer.showMessage("This list of nearby bus stops is outdated. Please ensure you have GPS/network connection and refresh to update.");
			return;
		}
		// This is reached only when neither provider returned a last known location.
		outer.callback.onLocationResult(null);
	}
}
