/*
 * Opens the map panel from the action bar. It checks that the stop tapped or long-pressed is
 * marked with its name, position and zoom, and that the panel closes and reopens. It also checks
 * that after the nearby page the marker carries the stop's distance.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void theMapPanelMarksTheStopOpened() throws Exception {
		App app = App.start();
		// The first tap on the map item opens the panel and toasts how to close it.
		app.menu(R.id.action_map);
		assertTrue(app.activity.findViewById(R.id.map_frame).isShown());
		assertEquals("Click again to close the panel", ShadowToast.getTextOfLatestToast());
		assertTrue(app.map().myLocationEnabled);

		app.tapStop(3);
		// Row 3 of the default page is Lee Wee Nam Library, and before any nearby location the
		// marker has no snippet.
		assertEquals(1, app.map().markers.size());
		MarkerOptions marker = app.map().markers.get(0);
		assertEquals("Lee Wee Nam Library", marker.title);
		assertEquals(1.348, marker.position.latitude, 1e-9);
		assertEquals(103.681, marker.position.longitude, 1e-9);
		assertNull(marker.snippet);
		assertEquals(17, app.map().camera.zoom, 0);

		// A long press also moves the marker, here to Hall 6.
		app.longPressStop(5);
		assertEquals("Hall 6", app.map().markers.get(0).title);

		app.menu(R.id.action_map);
		assertFalse(app.activity.findViewById(R.id.map_frame).isShown());
		// Closing the panel removes the map fragment, so map() returns null.
		assertNull(app.map());
		app.menu(R.id.action_map);
		assertTrue(app.activity.findViewById(R.id.map_frame).isShown());
	}

	@Test
	public void afterNearbyTheMarkerHoldsTheDistance() throws Exception {
		App app = App.start();
		// The location is set before the nearby page opens. On that page row 1 is Hall 4, 194 m
		// from this point, as NearbyTest also shows.
		app.location(true, App.fix(1.3449, 103.6870));
		app.drawer(2);
		App.settle(2000);
		app.menu(R.id.action_map);
		app.tapStop(1);

		assertEquals("Hall 4", app.map().markers.get(0).title);
		assertEquals("194m away", app.map().markers.get(0).snippet);
	}
}
