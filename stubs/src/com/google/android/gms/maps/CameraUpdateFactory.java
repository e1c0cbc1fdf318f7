// Stand-in for Google Maps' CameraUpdateFactory (Play services, not served): a camera update is the
// position to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {
	/**
	 * Returns the position itself here, not a CameraUpdate.
	 */
	public static CameraPosition newCameraPosition(CameraPosition position) {
		return position;
	}
}
