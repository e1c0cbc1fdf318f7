// Stand-in for Google Maps' BitmapDescriptor (Play services, not served): the drawable it was made from.
package com.google.android.gms.maps.model;

public class a_2 {
	public final int resourceId;

	a_2(int resourceId) {
		this.resourceId = resourceId;
	}
}
