// Stand-in for Google Analytics' EasyTracker (not served): sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {

	public static EasyTracker getInstance(Context context) {
		// A new tracker on each call, where Google Analytics keeps one.
		return new EasyTracker();
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void send(Map<String, String> hit) {
	}
}
