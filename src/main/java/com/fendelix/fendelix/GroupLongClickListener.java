/*
 * Handles a long press in the stop list. When the press lands on a group row, it maps that row to
 * a busList index and points an existing map fragment at the stop's coordinates, name and
 * distance. Child rows are left alone. Unlike expanding a group, a long press starts no route
 * fetch and does not change MainActivity.selectedPosition.
 */
package com.fendelix.fendelix;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.util.Map;

class GroupLongClickListener implements
		android.widget.AdapterView.OnItemLongClickListener {
	final BusStopsFragment outer;

	GroupLongClickListener(BusStopsFragment fragment) {
		super();
		this.outer = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View clickview,
			int position, long id) {

		boolean result = false;
		int groupPosition;
		int stopIndex = 0;

		final int oneGroup = ExpandableListView.PACKED_POSITION_TYPE_GROUP;

		BusRouteAdapter visbleItems = (BusRouteAdapter) MainActivity.expandableListView
				.getExpandableListAdapter();
		SparseArray<Map<String, Integer>> visibleIndex = (SparseArray<Map<String, Integer>>) visbleItems
				.getVisibleIndex();

		// The id is read as a packed position: its type tells group rows from child rows, and its
		// group part gives the group position.
		int type = ExpandableListView.getPackedPositionType(id);

		// If long press occurs of group object
		if (type == oneGroup) {
			// true consumes the long press for group rows; child rows return false, so the press
			// goes on to default handling.
			result = true;
			groupPosition = ExpandableListView.getPackedPositionGroup(id);

			// Same lookup as the expand and click listeners: the visible-index table while
			// searching, the selected-stops table otherwise.
			if (visbleItems.isSearching()) {
				stopIndex = visibleIndex.valueAt(groupPosition).get("index");
			} else {
				stopIndex = MainActivity.selectedStops.valueAt(groupPosition)
						.get("index");
			}

			if (MainActivity.supportFragmentManager != null) {
				// Find previous map fragment and update location based on
				// selected tag
				BusStopMapFragment mapFragment = (BusStopMapFragment) MainActivity.supportFragmentManager
						.findFragmentByTag("map_fragment");

				if (mapFragment != null) {
					Double latitude = Double
							.parseDouble(MainActivity.busList.get(stopIndex)
									.getLatitude());
					Double longitude = Double
							.parseDouble(MainActivity.busList.get(stopIndex)
									.getLongitude());
					String stopName = MainActivity.busList.get(stopIndex)
							.getName();
					String distance = MainActivity.busList.get(stopIndex)
							.getDistance();
					mapFragment.setLocation(latitude, longitude, stopName,
							distance);
					mapFragment.refreshMap();
				}
			}
		} else if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			result = false;
		}

		return result;
	}
}
