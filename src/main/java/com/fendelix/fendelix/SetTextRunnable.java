/*
 * Sets a text view to a fixed string when run. Unlike SetResultTextRunnable, it leaves
 * MainActivity's defaultQuery untouched.
 */
package com.fendelix.fendelix;

import android.widget.TextView;

class SetTextRunnable implements Runnable {
	final BusStopsFragment outer;
	private final TextView textView;
	private final String text;
	
	SetTextRunnable(final BusStopsFragment fragment, final TextView textView, final String string) {
		super();
		this.outer = fragment;
		this.textView = textView;
		this.text = string;
	}

	@Override
	public void run() {
		textView.setText(text);
	}
	
}
