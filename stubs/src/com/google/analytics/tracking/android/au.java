// Stand-in for Google Analytics' MapBuilder (not served): builds an empty hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class au {

	/** An event */
	public static au a(String category, String action, String label, Long value) {
		return new au();
	}

	/** A timing */
	public static au a(String category, Long interval, String name, String label) {
		return new au();
	}

	public Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
