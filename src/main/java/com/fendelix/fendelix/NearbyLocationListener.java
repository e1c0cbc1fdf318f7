/*
 * Turns a location result into the nearby stop list. It saves the fix in
 * MainActivity.lastLocation, computes each stop's distance and writes it back on the stop as a
 * rounded string. It then fills MainActivity.nearbyItems from the distance map in outer.busStops.
 * Screen updates go through runOnUiThread. Without a fix, it stops the refresh task's updates and
 * shows the result text.
 */
package com.fendelix.fendelix;

import android.location.Location;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class NearbyLocationListener extends LocationCallback {
	final BusStopsFragment outer;
	private final TextView textView;
	private final String noResultText;
	private final String resultText;

	NearbyLocationListener(BusStopsFragment fragment, TextView textView, String noResultText, String resultText) {
		outer = fragment;
		this.textView = textView;
		this.noResultText = noResultText;
		this.resultText = resultText;
	}

	@Override
	public void onLocationResult(Location location) {
		// The location is null when none could be obtained.
		if (location != null) {
			MainActivity.lastLocation = location;

			float startLatitude = (float) MainActivity.lastLocation.getLatitude();
			float startLongitude = (float) MainActivity.lastLocation.getLongitude();
			int arraySize = MainActivity.busList.size();

			for (int i = 0; i < arraySize; i++) {
				float distanceBetweenPoints = MainActivity.distanceMeters(startLatitude, startLongitude,
						Float.parseFloat(MainActivity.busList.get(i).getLatitude()),
						Float.parseFloat(MainActivity.busList.get(i).getLongitude()));
				// Distances are rounded to whole numbers before storing, so 152.6 becomes "153".
				MainActivity.busList.get(i).setDistance(Integer.toString(Math.round(distanceBetweenPoints)));
				// The distance itself is the key, so two stops at exactly the same float distance
				// keep only the later index.
				outer.busStops.put(distanceBetweenPoints, i);
			}
			Iterator<Map.Entry<Float, Integer>> entries = outer.busStops.entrySet().iterator();
			boolean outOfRange = false;
			ArrayList<Integer> tempList = new ArrayList<Integer>();

			// Take up to 10 nearest stops, stopping at the first one 30 km or more away
			for (int i = 0; i < 10; i++) {
				if (entries.hasNext()) {
					Map<String, Integer> map = new HashMap<String, Integer>();

					Map.Entry<Float, Integer> entry = entries.next();
					Integer busStopIndex = entry.getValue();

					// An entry at 30000 or more ends the list; if the very first entry is that
					// far, nearbyItems is replaced by an empty array so the no-result branch below
					// runs with outOfRange set.
					if (entry.getKey() < 30000) {
						map.put("index", busStopIndex);

						// Slot i takes the i-th entry read from the map, so the map's iteration
						// order decides which stop lands in which slot.
						MainActivity.nearbyItems.put(i, map);
					} else {
						if (i == 0)
							MainActivity.nearbyItems = new SparseArray<Map<String, Integer>>();
						outOfRange = true;
						break;
					}
				} else {
					break;
				}
			}

			// An empty list, whether all stops were out of range (outOfRange true) or busStops had
			// no entries (outOfRange false), leaves the choice of message to NearbyResultRunnable.
			if (MainActivity.nearbyItems.size()==0) {
				outer.getActivity().runOnUiThread(
						new NearbyResultRunnable(this, outOfRange,
								textView, noResultText, resultText));
			}
			// The adapter is refreshed whenever a location was found, with or without results.
			outer.getActivity().runOnUiThread(new NotifyDataChangedRunnable(this));
		} else {
			MainActivity.refreshTask.stopUpdates();
			outer.getActivity().runOnUiThread(new SetResultTextRunnable(this, textView, resultText));
		}
	}
}
