/*
 * Checks the first screen after a fresh start: the all-stops list, its first stop and the welcome
 * dialog on top.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnAllStopsWithTheWelcome() throws Exception {
		App app = App.start();

		assertEquals("All stops", app.activity.getActionBar().getTitle());
		// Groups of the adapter are BusStop objects, so the cast holds.
		BusStop first = (BusStop) app.list().getExpandableListAdapter().getGroup(0);
		assertEquals("Hall 1", first.getName());
		// every enabled stop of allbuses.xml: one of its 21 is disabled
		assertEquals(20, app.list().getExpandableListAdapter().getGroupCount());
		// The static busList holds the same 20, without the disabled stop.
		assertEquals(20, MainActivity.busList.size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Welcome!"));
	}
}
