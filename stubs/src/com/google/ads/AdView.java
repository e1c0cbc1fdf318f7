// Stand-in for the AdMob ad view (not served): shows no ads.
package com.google.ads;

public class AdView {
	/**
	 * Does nothing here, where AdMob releases the view.
	 */
	public void destroy() {
	}
}
