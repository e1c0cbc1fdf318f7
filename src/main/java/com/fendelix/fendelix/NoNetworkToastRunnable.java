/*
 * Shows a short "No network connection available." toast, using the activity reached through the
 * task's outer reference.
 */
package com.fendelix.fendelix;

import android.widget.Toast;

class NoNetworkToastRunnable implements Runnable {
	final RouteFetchTask outer;

	NoNetworkToastRunnable(final RouteFetchTask task) {
		super();
		this.outer = task;
	}

	@Override
	public void run() {
		Toast.makeText(outer.outer.getActivity(),
				"No network connection available.", Toast.LENGTH_SHORT).show();
	}
}
