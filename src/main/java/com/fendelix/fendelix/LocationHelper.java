/*
 * Requests a single position fix. requestLocation stores the callback and context and checks which
 * of the GPS and network providers are enabled. If neither is enabled, it shows a dialog asking
 * the user to enable location. Otherwise it registers listeners on the enabled providers and
 * starts a one-second timer whose task delivers the result through the callback. stopUpdates
 * cancels the timer and listeners early, and showMessage posts toast text to the UI thread.
 */
package com.fendelix.fendelix;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;

public class LocationHelper {
	Context context;
	Timer timer;
	LocationManager locationManager;
	LocationCallback callback;
	boolean gpsEnabled = false;
	boolean networkEnabled = false;

	LocationListener gpsListener = new GpsLocationListener(this);
	LocationListener networkListener = new NetworkLocationListener(this);

	/**
	 * The timer is set only after locationManager, so a non-null timer also means the manager
	 * exists.
	 */
	public void stopUpdates() {
		if (timer != null) {
			timer.cancel();
			locationManager.removeUpdates(gpsListener);
			locationManager.removeUpdates(networkListener);
		}
	}

	public void showMessage(String message) {
		// The context is cast to MainActivity, so requestLocation must be given that activity.
		if (context != null)
			((MainActivity) context).runOnUiThread(new ToastRunnable(this,
					message));
	}

	public boolean requestLocation(Context ctx, LocationCallback callback) {
		boolean flag = false;

		this.callback = callback;

		// The manager is fetched from the first context given and is reused by later requests.
		if (locationManager == null) {
			locationManager = (LocationManager) ctx
					.getSystemService(Context.LOCATION_SERVICE);
		}

		this.context = ctx;
		// If a provider check throws, the exception is swallowed and the flag keeps its value from
		// the previous request (false on the first one).
		try {
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		// In this case the method returns false, and the dialog's buttons either open location
		// settings or report null to the callback.
		if (!gpsEnabled && !networkEnabled) {
			new AlertDialog.Builder(ctx)
					.setTitle("Enable location access")
					.setMessage(
							"Please enable Location Access to see nearby bus stops.")
					.setPositiveButton("Yes", new LocationSettingsClickListener(this, ctx))
					.setNegativeButton("No", new LocationCancelClickListener(this))
					.show();
		} else {
			flag = true;

			if (gpsEnabled)
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
			if (networkEnabled)
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
			// A new timer is created for each request. Its task runs once, after 1000 ms, on the
			// timer's thread rather than the UI thread.
			timer = new Timer();
			timer.schedule(new LocationTimerTask(this), 1000);
		}
		return flag;
	}
}
