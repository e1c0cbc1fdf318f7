/*
 * Writes one string into a text view and stores the same string in MainActivity's shared
 * defaultQuery, which keeps the shown text and the default query equal.
 */
package com.fendelix.fendelix;

import android.widget.TextView;

class SetResultTextRunnable implements Runnable {
	final NearbyLocationListener outer;
	private final TextView textView;
	private final String text;
	
	SetResultTextRunnable(final NearbyLocationListener listener, final TextView textView, final String string) {
		super();
		this.outer = listener;
		this.textView = textView;
		this.text = string;
	}

	@Override
	public void run() {
		textView.setText(text);
		MainActivity.defaultQuery = text;
	}

}
