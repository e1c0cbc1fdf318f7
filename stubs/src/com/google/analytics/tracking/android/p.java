// Stand-in for Google Analytics' EasyTracker (not served): sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class p {

	public static p a(Context context) {
		return new p();
	}

	/** An activity started */
	public void a(Activity activity) {
	}

	/** An activity stopped */
	public void b(Activity activity) {
	}

	/** Sends a hit */
	public void a(Map<String, String> hit) {
	}
}
