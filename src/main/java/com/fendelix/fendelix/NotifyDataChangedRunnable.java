/*
 * Tells the adapter held by the listener's outer object that its data has changed, so that the
 * bound list redraws.
 */
package com.fendelix.fendelix;

class NotifyDataChangedRunnable implements Runnable {
	final NearbyLocationListener outer;

	NotifyDataChangedRunnable(final NearbyLocationListener nearbyLocationListener) {
		super();
		this.outer = nearbyLocationListener;
	}

	@Override
	public void run() {
		outer.outer.adapter.notifyDataSetChanged();
	}
}
