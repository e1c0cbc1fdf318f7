/*
 * Drives the stop search through the App helper and checks the rows left in the list: a match
 * shows name, road and code with the matched text in square brackets, and an empty query or a
 * closed search restores the routed rows.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Joins every group's row, each ended by a newline, so zero groups give the empty string.
	 */
	private static String rows(App app) {
		String rows = "";
		for (int g = 0; g < app.list().getExpandableListAdapter().getGroupCount(); g++)
			rows += app.stop(g) + "\n";
		return rows;
	}

	@Test
	public void aQueryListsTheStopsHoldingItHighlighted() throws Exception {
		App app = App.start();
		app.search("CRES");
		// Matching ignores case: "CRES" brackets "Cres" both in road names and in "Crescent".
		assertEquals("Hall 3 / Nanyang [Cres] | 63451\nHall 6 / Nanyang [Cres] | 63457\n"
				+ "[Cres]cent Halls / Nanyang [Cres] | 63449\nCanteen 2 / Nanyang [Cres] | 63465\n"
				+ "Hall 10 / Nanyang [Cres] | 63469\nHall 11 / Nanyang [Cres] | 63471\n"
				+ "Sports and Recreation Centre / Nanyang [Cres] | 63455\n", rows(app));

		app.search("63725");
		assertEquals("Hall 1 / Nanyang Dr | [63725]\n", rows(app));

		app.search("zzz");
		assertEquals("", rows(app));
		assertEquals("No results found!", App.texts(app.activity.findViewById(R.id.empty_text)));

		// an empty query, then closing the search, show the whole list in its normal look
		app.search("");
		assertEquals("Hall 1 / Nanyang Dr | 63725 / CL-R / CR / CWR / 179 / 199", app.stop(0));
		app.search("gaia");
		app.closeSearch();
		assertEquals(20, app.list().getExpandableListAdapter().getGroupCount());
		assertEquals("Gaia / Nanyang Dr | 63709 / 179A / 199", app.stop(16));
	}

	@Test
	public void aRoutePageSearchesOnlyItsStops() throws Exception {
		App app = App.start();
		app.drawer(5);
		// Hall 3, Hall 6 and the other halls of the full list are left out; only this page's three
		// matching stops show.
		app.search("hall");

		assertEquals("[Hall] 1 / Nanyang Dr | 63725\n[Hall] 2 / Nanyang Dr | 63729\n[Hall] 4 / Nanyang Ave | 63761\n",
				rows(app));
	}
}
