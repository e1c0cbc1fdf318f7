package com.fendelix.fendelix;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Lists the bus stops of one page: a route, the favourites, the nearby stops or all of them */
public class BusStopsFragment extends Fragment {
	BusRouteAdapter adapter;
	/** Stop indexes by their distance from the device, nearest first */
	TreeMap<Float, Integer> busStops = new TreeMap<Float, Integer>();

	/** The key in MainActivity.busData of the stops a bus number shows */
	static String routeKey(int busNumber) {
		// Bus numbers 9 and 179 share the "179" stops, and any number not listed shows "all".
		switch (busNumber) {
		case 1:
			return "favourite";
		case 2:
			return "dist";
		case 5:
			return "r";
		case 6:
			return "b";
		case 7:
			return "g";
		case 8:
			return "w";
		case 9:
		case 179:
			return "179";
		case 199:
			return "199";
		case 1790:
			return "179A";
		default:
			return "all";
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bus_stops, container, false);
		ExpandableListView listView = (ExpandableListView) rootView.findViewById(R.id.listView1);
		LinearLayout emptyFrame = (LinearLayout) rootView.findViewById(R.id.empty_frame);
		TextView emptyText = (TextView) emptyFrame.findViewById(R.id.empty_text);
		int busNumber = getArguments().getInt("bus_number");

		// The nearby page gets a new, empty set of stops each time its view is made, stored under
		// "dist" so the routeKey(2) lookup below finds it.
		if (busNumber == 2) {
			MainActivity.nearbyItems = new SparseArray();
			MainActivity.busData.put("dist", MainActivity.nearbyItems);
			getActivity().runOnUiThread(new SetTextRunnable(this, emptyText, getString(R.string.nearby_locating)));
		}
		// Must come after the "dist" put above, or page 2 would read the set from its previous
		// view.
		MainActivity.selectedStops = (SparseArray) MainActivity.busData.get(routeKey(busNumber));
		adapter = new BusRouteAdapter(getActivity(), MainActivity.busList, MainActivity.busData,
				MainActivity.selectedStops, emptyFrame, busNumber);
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(new GroupExpandListener(this, listView));
		listView.setOnChildClickListener(new ChildClickListener(this, adapter));
		listView.setOnItemLongClickListener(new GroupLongClickListener(this));
		// Kept static so the menu and search listeners reach the list now on screen.
		MainActivity.expandableListView = listView;

		// The location request starts only after the adapter and listeners exist; its listener
		// gets this fragment, the empty text view and both fallback messages.
		if (busNumber == 2) {
			MainActivity.refreshTask = new LocationHelper();
			MainActivity.refreshTask.requestLocation(getActivity(), new NearbyLocationListener(this,
					emptyText, getString(R.string.nearby_none), getString(R.string.nearby_unavailable)));
		}
		// let MainActivity.setupSearch reach this list
		getActivity().invalidateOptionsMenu();
		return rootView;
	}

	/**
	 * Offline when there is no active network, or when the active one is not connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** The campus loop arrival XML of a stop, or null when it can't be had */
	public String fetchEtaXml(String code) {
		return fetch(getString(R.string.campus_eta_url) + code);
	}

	/** The public bus arrival JSON of a stop, or null when it can't be had */
	public String fetchArrivalsJson(String stopId) {
		return fetch(getString(R.string.public_arrivals_url) + stopId);
	}

	/**
	 * Returns the whole body, "" for an empty body, or null for a reply other than 200 or any I/O
	 * failure. Connecting and each read are capped at 5 s.
	 */
	private static String fetch(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			// With \A as the delimiter, next() returns the whole stream as one token.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String body = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			return body;
		} catch (IOException e) {
			return null;
		} finally {
			// Also runs on the null returns, so no connection is left open.
			if (connection != null)
				connection.disconnect();
		}
	}

	/** Copies the campus loop times of the child's route from the reply onto the stop */
	public static String updateBusStopsFromXml(String xml, int group, int child) throws Exception {
		// A malformed reply throws before copyRoute runs, so the stop keeps its old times. The XML
		// is returned unchanged.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		RouteXmlHandler handler = new RouteXmlHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		copyRoute(handler.getRoutes(), group, child);
		return xml;
	}

	/** Copies the public bus times of the child's route from the reply onto the stop */
	public static String updateBusStopsFromJson(String json, int group, int child) throws JSONException {
		new BusInfoJsonParser();
		copyRoute(BusInfoJsonParser.parseBusInfo(json), group, child);
		return json;
	}

	/**
	 * group and child index MainActivity.busList and must be in range. Only replies with the same
	 * name as the route are copied. With several matches the last one wins; with none the route is
	 * left as it was.
	 */
	private static void copyRoute(ArrayList<Route> replies, int group, int child) {
		Route route = (Route) MainActivity.busList.get(group).getRoutes().get(child);
		for (Route reply : replies) {
			if (reply.getName().equals(route.getName())) {
				route.setStops(reply.getStops());
				route.setError(reply.getError());
				route.setInService(reply.getInService());
			}
		}
	}
}
