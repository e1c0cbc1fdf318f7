/*
 * Handles a tap on a route row under a bus stop. It turns the row's group position into an index
 * in MainActivity.busList, logs an analytics event, and starts one RouteFetchTask to refresh that
 * one route's arrival data. The task gets the stop's URL, its id and the current network state as
 * three string arguments. The adapter is told to redraw straight away.
 */
package com.fendelix.fendelix;

import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.Map;

class ChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
	final BusStopsFragment outer;
	private final BusRouteAdapter adapter;

	ChildClickListener(BusStopsFragment fragment,
			BusRouteAdapter adapter) {
		super();
		this.outer = fragment;
		this.adapter = adapter;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View clickview,
			int groupPosition, int childPosition, long id) {

		int stopIndex;
		ArrayList<Route> routeTemp;

		EasyTracker tracker = EasyTracker
				.getInstance(outer.getActivity().getApplicationContext());

		RouteFetchTask fetchTask = new RouteFetchTask(outer);
		BusRouteAdapter visbleItems = (BusRouteAdapter) MainActivity.expandableListView
				.getExpandableListAdapter();
		SparseArray<Map<String, Integer>> visibleIndex = (SparseArray<Map<String, Integer>>) visbleItems
				.getVisibleIndex();
		ArrayList<BusStop> busListTemp = MainActivity.busList;
		// While a search is active the list shows filtered groups, so the group position is looked
		// up in the adapter's visible-index table; otherwise it is looked up in the selected-stops
		// table. Both store the real busList index under the "index" key.
		if (visbleItems.isSearching()) {
			stopIndex = visibleIndex.valueAt(groupPosition).get("index");
		} else {
			stopIndex = MainActivity.selectedStops.valueAt(groupPosition).get(
					"index");
		}
		routeTemp = MainActivity.busList.get(stopIndex).getRoutes();

		// childPosition is used directly as an index into the stop's route list; the event label
		// joins the two names, so route "179" at stop "Library" gives "179 (Library)".
		tracker.send(
					MapBuilder.createEvent(
							"ui_action",
							"child_click",
							routeTemp.get(childPosition).getName()
									+ " ("
									+ MainActivity.busList.get(stopIndex)
											.getName() + ")", null).build());
		

		// groupIndex must be the busList index, not the on-screen group position, because the task
		// reads MainActivity.busList with it.
		fetchTask.childIndex = childPosition;
		fetchTask.groupIndex = stopIndex;
		String stopIndText = busListTemp.get(stopIndex).getStopId();
		String stopUrlText = busListTemp.get(stopIndex).getStopUrl();
		
		Boolean conBoolean = outer.isNetworkAvailable();
		// Network state is passed as "true" or "false" because the task only accepts string
		// parameters.
		String conString = Boolean.toString(conBoolean);
		fetchTask.execute(stopUrlText, stopIndText, conString);
		adapter.notifyDataSetChanged();

		// Returning true marks the click as handled.
		return true;
	}
}
