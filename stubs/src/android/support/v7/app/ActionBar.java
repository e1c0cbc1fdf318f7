// Stand-in for the support library v7 appcompat's ActionBar (not served): hands each call on to the
// framework's action bar.
package android.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.SpinnerAdapter;

/**
 * Unlike the support library's abstract ActionBar, this is a concrete class that hands every call
 * to the framework action bar it wraps.
 */
public class ActionBar {
	public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;
	public static final int NAVIGATION_MODE_LIST = android.app.ActionBar.NAVIGATION_MODE_LIST;

	public interface OnNavigationListener extends android.app.ActionBar.OnNavigationListener {
	}

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setBackgroundDrawable(Drawable background) {
		actionBar.setBackgroundDrawable(background);
	}

	public void setNavigationMode(int navigationMode) {
		actionBar.setNavigationMode(navigationMode);
	}

	public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {
		actionBar.setListNavigationCallbacks(adapter, callback);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setHomeButtonEnabled(boolean homeButtonEnabled) {
		actionBar.setHomeButtonEnabled(homeButtonEnabled);
	}

	public void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}

	public Context getThemedContext() {
		return actionBar.getThemedContext();
	}
}
