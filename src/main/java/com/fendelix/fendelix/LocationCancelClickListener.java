/*
 * Handles the "No" button of the location-access dialog by reporting a null result to the helper's
 * stored callback, so the requester learns that no location will come.
 */
package com.fendelix.fendelix;

import android.content.DialogInterface;

class LocationCancelClickListener implements
		DialogInterface.OnClickListener {
	final LocationHelper outer;

	LocationCancelClickListener(final LocationHelper locationHelper) {
		super();
		this.outer = locationHelper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.callback.onLocationResult(null);
	}
}
