// Stand-in for Google Maps' BitmapDescriptorFactory (Play services, not served).
package com.google.android.gms.maps.model;

public class b {
	public static a_2 a(int resourceId) {
		return new a_2(resourceId);
	}
}
