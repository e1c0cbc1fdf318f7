// Stand-in for the support library v7 appcompat's SearchView (not served): the framework's
// SearchView, taking the v7 close and query-text listeners.
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

	public SearchView(Context context) {
		super(context);
	}

	public void setOnCloseListener(final n listener) {
		setOnCloseListener(new OnCloseListener() {
			@Override
			public boolean onClose() {
				return listener.a();
			}
		});
	}

	public void setOnQueryTextListener(final o listener) {
		setOnQueryTextListener(new OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return listener.a(query);
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return listener.b(newText);
			}
		});
	}
}
