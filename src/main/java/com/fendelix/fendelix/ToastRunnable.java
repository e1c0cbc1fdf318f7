/*
 * Shows a long toast with the given message, using the helper's stored context.
 * LocationHelper.showMessage posts it to the UI thread and skips it when that context is null.
 */
package com.fendelix.fendelix;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final LocationHelper outer;
	private final String message;
	
	ToastRunnable(LocationHelper locationHelper, final String msg) {
		super();
		this.outer = locationHelper;
		this.message = msg;
	}

	@Override
	public void run() {
		Toast.makeText(outer.context, message, Toast.LENGTH_LONG).show();
	}
}
