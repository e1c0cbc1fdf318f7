// Stand-in for the support library v7 appcompat's ActionBar (not served): hands each call on to the
// framework's action bar.
package android.support.v7.a;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.SpinnerAdapter;

public class a_2 {
	private final ActionBar actionBar;

	a_2(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void a(Drawable background) {
		actionBar.setBackgroundDrawable(background);
	}

	public void a(int navigationMode) {
		actionBar.setNavigationMode(navigationMode);
	}

	public void a(SpinnerAdapter adapter, final d callback) {
		actionBar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int position, long itemId) {
				return callback.a(position, itemId);
			}
		});
	}

	public void a(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void b(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void c(boolean homeButtonEnabled) {
		actionBar.setHomeButtonEnabled(homeButtonEnabled);
	}

	public void a(CharSequence title) {
		actionBar.setTitle(title);
	}

	public Context b() {
		return actionBar.getThemedContext();
	}
}
