// Stand-in for the Millennial Media ads SDK (not served): shows no ads.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
	public static void initialize(Context context) {
	}
}
