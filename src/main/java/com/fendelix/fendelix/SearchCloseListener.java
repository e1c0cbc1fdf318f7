package com.fendelix.fendelix;

import android.widget.ExpandableListView;

class SearchCloseListener implements android.support.v7.widget.n {
	final BusStopsFragment outer;
	private final ExpandableListView listView;
	SearchCloseListener(BusStopsFragment fragment, ExpandableListView listView) {
		super();
		outer = fragment;
		this.listView = listView;
	}
	@Override
	public boolean a() {
			((BusRouteAdapter) listView.getExpandableListAdapter()).setSearching(false);
			((BusRouteAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
		return false;
	}
}
