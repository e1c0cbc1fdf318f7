// Stand-in for Google Maps' MapsInitializer (Play services, not served): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public class e {
	public static void a(Context context) throws com.google.android.gms.common.a_2 {
	}
}
