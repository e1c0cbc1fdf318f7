// Stand-in for the BugSense crash-report SDK (not served): reports nothing.
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {
	/**
	 * Does nothing here, where BugSense starts crash reporting.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
	}
}
