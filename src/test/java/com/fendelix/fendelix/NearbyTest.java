/*
 * Checks the nearby page, drawer row 2, in each location state. A location lists the ten nearest
 * stops with their distances, and refresh follows a new location. A far location shows km, keeps
 * only the stops within 30 km, or shows an empty message. With location off, the page asks to open
 * the settings.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	private static String emptyText(App app) {
		return App.texts(app.activity.findViewById(R.id.empty_frame));
	}

	@Test
	public void aFixListsTheTenNearestStopsAndRefreshFollowsIt() throws Exception {
		App app = App.start();
		// Providers are on but there is no location yet, so the page waits; the location given
		// next goes to its listener.
		app.location(true, null);
		app.drawer(2);
		// the provider gives a fix to the page listening
		app.location(true, App.fix(1.3449, 103.6870));

		assertEquals(10, app.list().getExpandableListAdapter().getGroupCount());
		// Distances are measured from the location: 0 m at Hall 1, 194 m at Hall 4.
		assertEquals("Hall 1 / Nanyang Dr | 63725 / CL-R / CR / CWR / 179 / 199 / 0 m", app.stop(0));
		assertEquals("Hall 4 / Nanyang Ave | 63761 / CL-R / CWR / 194 m", app.stop(1));

		// at the other end of the campus
		app.location(true, App.fix(1.3552, 103.6825));
		// Refresh asks for a location again and picks up the new one, and the settle lets that
		// request finish.
		app.menu(R.id.action_refresh);
		App.settle(2000);
		assertEquals("Hall 11 / Nanyang Cres | 63471 / CL-B / CWR / 0 m", app.stop(0));
		assertEquals("Hall 10 / Nanyang Cres | 63469 / CR / CWR / 213 m", app.stop(1));
	}

	@Test
	public void farAwayOrWithoutAFixItSaysWhy() throws Exception {
		App app = App.start();
		app.location(true, App.fix(1.29, 103.85));
		app.drawer(2);
		App.settle(2000);
		// At this distance the row shows km, here 18.6 km.
		assertEquals("Pioneer Gate / Jurong West St 93 | 63721 / 179 / 179A / 199 / 18.6 km", app.stop(0));

		// the stops within 30 km stay when the next one is farther
		app.location(true, App.fix(1.345, 103.957));
		app.menu(R.id.action_refresh);
		App.settle(2000);
		// Only three stops lie within 30 km, and both the list and MainActivity.nearbyItems hold
		// exactly those three.
		assertEquals(3, app.list().getExpandableListAdapter().getGroupCount());
		assertEquals(3, MainActivity.nearbyItems.size());

		app.location(true, App.fix(1.60, 104.20));
		app.menu(R.id.action_refresh);
		App.settle(2000);
		// With no stop within 30 km the list empties and the frame shows this message.
		assertEquals("No bus stops nearby (within 30 km).", emptyText(app));

		app.location(true, null);
		app.menu(R.id.action_refresh);
		App.settle(2000);
		// A null location gives the unavailable message instead.
		assertEquals("Your location is unavailable. Turn on location access and refresh.", emptyText(app));
	}

	@Test
	public void withLocationOffItAsksToTurnItOn() throws Exception {
		App app = App.start();
		app.location(false, null);
		app.drawer(2);
		// With providers off the page raises an alert, whose button1 starts the location settings
		// screen.
		app.tapDialogButton("button1");
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(app.activity).getNextStartedActivity().getAction());

		app.menu(R.id.action_refresh);
		// button2 declines, leaving the empty frame with the unavailable message.
		app.tapDialogButton("button2");
		assertTrue(app.activity.findViewById(R.id.empty_frame).isShown());
		assertEquals("Your location is unavailable. Turn on location access and refresh.", emptyText(app));
	}
}
