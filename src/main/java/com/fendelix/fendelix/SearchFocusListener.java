/*
 * When the search field loses focus, this collapses the search action view in the menu and clears
 * the query. Gaining focus does nothing.
 */
package com.fendelix.fendelix;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

class SearchFocusListener implements
		View.OnFocusChangeListener {
	final BusStopsFragment outer;
	private final MenuItem menuItem;
	private final SearchView searchView;

	SearchFocusListener(BusStopsFragment fragment, MenuItem menuItem,
			SearchView searchView) {
		super();
		outer = fragment;
		this.menuItem = menuItem;
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			android.support.v4.view.MenuItemCompat.collapseActionView(menuItem);
			// The false argument sets the empty query without submitting it.
			searchView.setQuery("", false);
		}
	}
}
