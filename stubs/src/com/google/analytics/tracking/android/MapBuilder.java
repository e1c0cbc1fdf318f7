// Stand-in for Google Analytics' MapBuilder (not served): builds an empty hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder();
	}

	public static MapBuilder createTiming(String category, Long intervalInMilliseconds, String name, String label) {
		return new MapBuilder();
	}

	/**
	 * Always empty here, where the real builder fills the hit from the arguments.
	 */
	public Map<String, String> build() {
		return new HashMap<String, String>();
	}
}
