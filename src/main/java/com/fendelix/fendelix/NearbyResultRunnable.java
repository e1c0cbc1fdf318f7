/*
 * Writes one of two prepared strings into a text view, chosen by the showFirst flag. It copies the
 * same string into MainActivity's shared defaultQuery, so the shown text and the default query
 * always match.
 */
package com.fendelix.fendelix;

import android.widget.TextView;

class NearbyResultRunnable implements Runnable {
	final NearbyLocationListener outer;
	private final boolean showFirst;
	private final TextView textView;
	private final String firstText;
	private final String secondText;

	NearbyResultRunnable(final NearbyLocationListener listener,
			final boolean showFirst, final TextView textView,
			final String firstText, final String secondText) {
		super();
		this.outer = listener;
		this.showFirst = showFirst;
		this.textView = textView;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@Override
	public void run() {
		// For example, with showFirst false the view shows secondText and defaultQuery becomes
		// secondText.
		if (showFirst) {
			textView.setText(firstText);

			MainActivity.defaultQuery = firstText;
		} else {
			textView.setText(secondText);

			MainActivity.defaultQuery = secondText;
		}
	}
}
