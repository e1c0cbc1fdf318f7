/*
 * Handles the "Yes" button of the location-access dialog by opening the system location-source
 * settings screen from the given context. The callback is not called on this path.
 */
package com.fendelix.fendelix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements
		DialogInterface.OnClickListener {
	final LocationHelper outer;
	private final Context context;

	LocationSettingsClickListener(final LocationHelper locationHelper,
			final Context ctx) {
		super();
		this.outer = locationHelper;
		this.context = ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context
				.startActivity(intent);
	}
}
