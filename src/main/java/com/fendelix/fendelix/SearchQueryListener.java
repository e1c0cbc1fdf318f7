/*
 * Filters the stop list as the search text changes. Each change runs the adapter's filter.
 * Clearing the text while the search action is expanded swaps in a new unfiltered BusRouteAdapter
 * built from MainActivity's shared data; any other change attaches the filtering adapter again.
 */
package com.fendelix.fendelix;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final BusStopsFragment outer;
	private final BusRouteAdapter adapter;
	private final ExpandableListView listView;
	private final LinearLayout layout;

	SearchQueryListener(BusStopsFragment fragment, BusRouteAdapter adapter,
			ExpandableListView listView, LinearLayout layout) {
		super();
		outer = fragment;
		this.adapter = adapter;
		this.listView = listView;
		this.layout = layout;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// false lets SearchView handle a submit itself.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// Exceptions here, for example when MainActivity.optionsMenu is not yet set, are printed
		// and ignored, and the method still returns false.
		try {
			adapter.getFilter().filter(newText);

			if (TextUtils.isEmpty(newText) && MainActivity.optionsMenu.findItem(R.id.action_search).isActionViewExpanded()) {
				listView.setAdapter(new BusRouteAdapter(outer.getActivity(),
						MainActivity.busList, MainActivity.busData, MainActivity.selectedStops, layout, MainActivity.currentPage));
			} else {
				listView.setAdapter(adapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
