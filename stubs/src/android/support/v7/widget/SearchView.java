// Stand-in for the support library v7 appcompat's SearchView (not served): the framework's
// SearchView, with its OnCloseListener and OnQueryTextListener.
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

	public SearchView(Context context) {
		super(context);
	}
}
