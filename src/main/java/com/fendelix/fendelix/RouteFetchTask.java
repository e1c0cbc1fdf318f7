/*
 * Fetches live arrival data for one route of one bus stop off the UI thread and records the
 * outcome on the shared Route objects in MainActivity.busList. groupIndex and childIndex must be
 * set before execute, because onPreExecute already uses them to flag the route as delayed and
 * redraw. The background step picks a source from the stop's route names: an XML feed for one set
 * of names, a JSON feed for another, possibly both. Failures mark the route as errored and out of
 * service, and onPostExecute clears the delayed flag and redraws.
 */
package com.fendelix.fendelix;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("DefaultLocale")
class RouteFetchTask extends AsyncTask {

	/**
	 * Holds the XML path's result, which is the value doInBackground returns.
	 */
	String result = "";
	/**
	 * Holds the JSON path's result; it is stored here but not returned.
	 */
	String busResult = "";
	String stopResult = "";
	int groupIndex;
	int childIndex;
	final BusStopsFragment outer;
	
	RouteFetchTask(BusStopsFragment fragment) {
		super();
		this.outer = fragment;
	}
	
	/**
	 * Expects params as stop URL, stop id, then "true" or "false" for network availability, in
	 * that order.
	 */
	protected String fetchStopData(String... params) {
		try {
			String conString = params[2];
			String stopIndText = params[1];
			String stopUrlText = params[0];
			boolean campusLoop = false;
			boolean campusRider = false;
			int totalRoutes = 0;
			ArrayList<Route> intentRoute = null;

			if (conString.equals("true")) {

				intentRoute = MainActivity.busList.get(groupIndex)
						.getRoutes();
				totalRoutes = intentRoute.size(); // Get the number of total
													// routes

				for (int j = 0; j < totalRoutes; j++) {
					// The campus loop flag is set when any route name on the stop is "r", "b", "g"
					// or "w"; the loop stops at the first match.
					if (intentRoute.get(j).getName()
							.equals("r")
							|| intentRoute
									.get(j)
									.getName()
									.equals(
											"b")
							|| intentRoute
									.get(j)
									.getName()
									.equals(
											"g")
							|| intentRoute
									.get(j)
									.getName()
									.equals(
											"w")) {

						campusLoop = true;
						break;
					}
				}

				// Likewise, the campus rider flag is set when any route is "179", "179A" or "199";
				// a stop with routes "b" and "179" sets both flags, and both feeds are fetched.
				for (int j = 0; j < totalRoutes; j++) {
					if (intentRoute.get(j).getName()
							.equals("179")
							|| intentRoute
									.get(j)
									.getName()
									.equals(
											"179A")
							|| intentRoute
									.get(j)
									.getName()
									.equals(
											"199")) {

						campusRider = true;
						break;
					}
				}

				if (campusLoop) {
					// A stop URL of "0" means the stop has none, so the stop id is passed to
					// fetchEtaXml instead.
					if (!stopUrlText.equals("0")) {
						result = outer.fetchEtaXml(stopUrlText);
					} else
						result = outer
								.fetchEtaXml(stopIndText);

					// A null response counts as a failure and marks only this task's route, not
					// the whole stop.
					if (result != null) {
						result = BusStopsFragment.updateBusStopsFromXml(
								result, groupIndex, childIndex);
					} else {

						ArrayList<Route> route = MainActivity.busList
								.get(groupIndex)
								.getRoutes();
						route.get(childIndex).setError(true);
						route.get(childIndex).setInService(
								false);
					}
				}

				if (campusRider) {

					busResult = outer
							.fetchArrivalsJson(stopIndText);

					if (busResult != null) {
						busResult = BusStopsFragment.updateBusStopsFromJson(
								busResult, groupIndex, childIndex);
					} else {
						ArrayList<Route> route = MainActivity.busList
								.get(groupIndex)
								.getRoutes();
						route.get(childIndex).setError(true);
						route.get(childIndex).setInService(
								false);
					}
				}
			} else {
				// Without network no feed is tried; a toast is posted to the UI thread and the
				// route is marked errored.
				outer.getActivity().runOnUiThread(new NoNetworkToastRunnable(this));

				ArrayList<Route> route = MainActivity.busList.get(groupIndex)
						.getRoutes();
				route.get(childIndex).setError(true);
				route.get(childIndex).setInService(false);
			}
		} catch (Exception e) {
			// Any exception, such as a bad index or a failed parse, leaves the route errored and
			// out of service and makes the task return null.
			e.printStackTrace();
			ArrayList<Route> route = MainActivity.busList.get(groupIndex).getRoutes();
			route.get(childIndex).setError(true);
			route.get(childIndex).setInService(false);
			result = null;
		}
		return result;
	}

	/**
	 * Runs on the UI thread after the fetch; the result string is not read, since the fetch
	 * already wrote its outcome onto the Route.
	 */
	protected void updateAfterFetch(String result) {
		ExpandableListView listView1 = (ExpandableListView) MainActivity.expandableListView
				.findViewById(R.id.listView1);
		final BusRouteAdapter listAdapter = (BusRouteAdapter) listView1
				.getExpandableListAdapter();

		try {
			try {
				
				ArrayList<Route> routeTemp = MainActivity.busList.get(groupIndex)
						.getRoutes();
				
				routeTemp.get(childIndex).setDelayed(false);
				listAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// AsyncTask hands in Object[], so the elements are copied into a String[]; a non-String
		// argument throws ArrayStoreException.
		return fetchStopData(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		updateAfterFetch((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ExpandableListView listView1 = (ExpandableListView) MainActivity.expandableListView
				.findViewById(R.id.listView1);
		final BusRouteAdapter listAdapter = (BusRouteAdapter) listView1
				.getExpandableListAdapter();

		try {
			ArrayList<Route> routeTemp;

			routeTemp = MainActivity.busList.get(groupIndex)
					.getRoutes();
			
			// The delayed flag stays set until updateAfterFetch clears it after the fetch, with a
			// redraw at each change.
			routeTemp.get(childIndex).setDelayed(true);
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
