/*
 * Checks that opening a stop shows each route's next two arrivals, using the local server process
 * that App.startBusServer starts. The expected times are read from that server's replies through
 * BusStopsFragment's own fetch methods, because the times can change between fetching and display.
 * Without the server, or with no network, the routes must show No estimate.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArrivalTimesTest {

	/** The times a server's reply gives a route, as a row shows them */
	private static String times(String reply, String route) {
		// Matches either reply form, the campus XML or the public bus JSON. For example,
		// name="r"><bus eta="5"/><bus eta="12" gives "5 / 12", and a first time of Arriving is
		// shortened to Arr, as a row shows it.
		Matcher m = Pattern.compile("(?:name=\"|\"bsvc\":\")" + route
				+ "\"(?:><bus eta=\"|,\"arr1\":\")(\\w+)\"(?:/><bus eta=\"|,\"arr2\":\")(\\w+)\"").matcher(reply);
		assertTrue(m.find());
		return (m.group(1).equals("Arriving") ? "Arr" : m.group(1)) + " / " + m.group(2);
	}

	/** Hall 1's routes as the servers give them now */
	private static String hall1(BusStopsFragment fragment) {
		// Both replies come for stop code 63725. The joined order must match the first stop's
		// route rows, because the test compares whole strings.
		String campus = fragment.fetchEtaXml("63725"), buses = fragment.fetchArrivalsJson("63725");
		return "Red Line / " + times(campus, "r") + "; Rider / " + times(campus, "g") + "; Weekend Rider / "
				+ times(campus, "w") + "; 179 / " + times(buses, "179") + "; 199 / " + times(buses, "199");
	}

	private static String routes(App app, int group) {
		String routes = app.route(group, 0);
		for (int c = 1; c < app.list().getExpandableListAdapter().getChildrenCount(group); c++)
			routes += "; " + app.route(group, c);
		return routes;
	}

	@Test
	public void openingAStopShowsEachRoutesNextTwoBuses() throws Exception {
		Process server = App.startBusServer();
		try {
			App app = App.start();
			BusStopsFragment fragment = (BusStopsFragment) app.activity.getFragmentManager()
					.findFragmentByTag("bus_stop_fragment");
			app.tapStop(0);
			// Right after the tap the reply has not come in, so the first route still shows its
			// loading marker.
			assertTrue(app.route(0, 0).endsWith("..."));

			String before = hall1(fragment);
			// Times may change while the app settles, so the shown rows must equal the replies
			// from just before or just after.
			App.settle(1000);
			String shown = routes(app, 0), after = hall1(fragment);
			assertTrue(shown, shown.equals(before) || shown.equals(after));
		} finally {
			server.destroy();
		}
	}

	@Test
	public void withoutTheServersRoutesShowNoEstimateUntilTappedAgain() throws Exception {
		App app = App.start();
		// With no server running, every route of the first stop ends at No estimate. Route index 3
		// is the 179.
		app.tapStop(0);
		App.settle(500);
		assertEquals("Red Line / No estimate / No estimate", app.route(0, 0));
		assertEquals("179 / No estimate / No estimate", app.route(0, 3));

		Process server = App.startBusServer();
		try {
			// Tapping one route fetches again only for that route, so 179 gets times while Red
			// Line keeps No estimate.
			app.tapRoute(0, 3);
			App.settle(500);
			assertTrue(app.route(0, 3), app.route(0, 3).matches("179 / (Arr|\\d+) / \\d+"));
			assertEquals("Red Line / No estimate / No estimate", app.route(0, 0));
		} finally {
			server.destroy();
		}
	}

	@Test
	public void withoutANetworkRoutesShowNoEstimate() throws Exception {
		App app = App.start();
		// With the active network cleared, the tap toasts the missing connection and the routes
		// stay at No estimate.
		app.networkOff();
		app.tapStop(7);
		App.settle(300);

		assertEquals("No network connection available.", ShadowToast.getTextOfLatestToast());
		assertEquals("Blue Line / No estimate / No estimate", app.route(7, 1));
	}
}
