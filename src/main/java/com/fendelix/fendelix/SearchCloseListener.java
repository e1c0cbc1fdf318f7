/*
 * When the search view closes, turns off the adapter's search mode and redraws, so group positions
 * map back through MainActivity.selectedStops.
 */
package com.fendelix.fendelix;

import android.support.v7.widget.SearchView;
import android.widget.ExpandableListView;

class SearchCloseListener implements SearchView.OnCloseListener {
	final BusStopsFragment outer;
	private final ExpandableListView listView;
	SearchCloseListener(BusStopsFragment fragment, ExpandableListView listView) {
		super();
		outer = fragment;
		this.listView = listView;
	}
	@Override
	public boolean onClose() {
			((BusRouteAdapter) listView.getExpandableListAdapter()).setSearching(false);
			((BusRouteAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
		// Returning false leaves SearchView's own close behaviour in place.
		return false;
	}
}
