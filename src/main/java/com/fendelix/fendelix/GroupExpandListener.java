/*
 * Reacts to a bus stop group being expanded. It resolves the stop's busList index and stores it in
 * MainActivity.selectedPosition. It then moves an existing map fragment to that stop, logs an
 * analytics event, and starts one RouteFetchTask per route so every child row refreshes. Finally
 * it collapses the previously recorded group and scrolls to the new one; lastGroup is the only
 * state kept between calls.
 */
package com.fendelix.fendelix;

import android.util.SparseArray;
import android.widget.ExpandableListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Map;

class GroupExpandListener implements
		android.widget.ExpandableListView.OnGroupExpandListener {
	final BusStopsFragment outer;
	private final ExpandableListView listView;
	/**
	 * Group position from the previous call; -1 before the first expansion, so the first call
	 * always takes the collapse-and-scroll path.
	 */
	int lastGroup;

	GroupExpandListener(BusStopsFragment busStopsFragment,
			ExpandableListView listView) {
		super();
		outer = busStopsFragment;
		this.listView = listView;
		lastGroup = -1;
	}

	@Override
	public void onGroupExpand(int groupPosition) {

		EasyTracker tracker = EasyTracker
				.getInstance(outer.getActivity().getApplicationContext());

		int stopIndex = 0;

		RouteFetchTask fetchTask = new RouteFetchTask(outer);
		BusRouteAdapter visbleItems = (BusRouteAdapter) MainActivity.expandableListView
				.getExpandableListAdapter();
		SparseArray<Map<String, Integer>> visibleIndex = (SparseArray<Map<String, Integer>>) visbleItems
				.getVisibleIndex();

		if (visbleItems.isSearching()) {
			// Filtered groups use the adapter's visible-index table and unfiltered ones the
			// selected-stops table; both hold the busList index under "index".
			stopIndex = visibleIndex.valueAt(groupPosition).get("index");
		} else {
			stopIndex = MainActivity.selectedStops.valueAt(groupPosition).get(
					"index");
		}
		MainActivity.selectedPosition = stopIndex;
		if (MainActivity.supportFragmentManager != null) {
			// Find previous map fragment and update location based on selected
			// tag
			BusStopMapFragment mapFragment = (BusStopMapFragment) MainActivity.supportFragmentManager
					.findFragmentByTag("map_fragment");

			// The map is only updated when a fragment tagged "map_fragment" already exists;
			// coordinates are stored as strings, so a non-numeric value makes parseDouble throw
			// NumberFormatException.
			if (mapFragment != null) {
				Double latitude = Double.parseDouble(MainActivity.busList
						.get(stopIndex).getLatitude());
				Double longitude = Double.parseDouble(MainActivity.busList
						.get(stopIndex).getLongitude());
				String stopName = MainActivity.busList.get(stopIndex)
						.getName();
				String distance = MainActivity.busList.get(stopIndex)
						.getDistance();
				mapFragment.setLocation(latitude, longitude, stopName, distance);
				mapFragment.refreshMap();
			}
		}
		tracker.send(
					MapBuilder.createEvent("ui_action", "group_expand",
							MainActivity.busList.get(stopIndex).getName(), null).build());

		fetchTask.groupIndex = stopIndex;
		String stopIndText = MainActivity.busList.get(stopIndex).getStopId();
		String stopUrlText = MainActivity.busList.get(stopIndex).getStopUrl();
		int totalRoutes = MainActivity.busList.get(stopIndex).getRoutes()
				.size();

		Boolean conBoolean = outer.isNetworkAvailable();
		String conString = Boolean.toString(conBoolean);

		// Each task gets its own childIndex, so a stop with three routes starts three tasks with
		// childIndex 0, 1 and 2, all sharing the same stop URL, id and network flag.
		for (int i = 0; i < totalRoutes; i++) {
			RouteFetchTask fetchTask2 = new RouteFetchTask(outer);
			fetchTask2.groupIndex = stopIndex;
			fetchTask2.childIndex = i;
			fetchTask2.execute(stopUrlText,
					stopIndText, conString);
		}

		// Expanding the group already recorded skips collapsing and scrolling.
		if (groupPosition != lastGroup) {
			listView.collapseGroup(lastGroup);
			listView.smoothScrollToPosition(groupPosition);
			listView.setSelectedGroup(groupPosition);
		}

		lastGroup = groupPosition;
	}
}
