// Stand-in for Google Maps' MapsInitializer (Play services, not served): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class MapsInitializer {
	/**
	 * Never throws here, where Play services throws if it is missing.
	 */
	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
