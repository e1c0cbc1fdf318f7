package com.fendelix.fendelix;

/** Receives the network provider's location, as the GPS one does */
class NetworkLocationListener extends GpsLocationListener {

	/**
	 * Inherits onLocationChanged, so a network fix also cancels the timer and removes both
	 * listeners.
	 */
	NetworkLocationListener(final LocationHelper locationHelper) {
		super(locationHelper);
	}
}
