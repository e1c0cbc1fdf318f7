package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	private static String names(App app) {
		String names = "";
		for (int g = 0; g < app.list().getExpandableListAdapter().getGroupCount(); g++)
			names += ((BusStop) app.list().getExpandableListAdapter().getGroup(g)).getName() + "; ";
		return names;
	}

	@Test
	public void starredStopsAreListedAndKeptAcrossStarts() throws Exception {
		App app = App.start();
		app.tapStar(0);
		app.tapStar(3);
		app.tapStar(5);
		app.drawer(1);
		assertEquals("Hall 1; Lee Wee Nam Library; Hall 6; ", names(app));

		app.tapStar(1);
		assertEquals("Hall 1; Hall 6; ", names(app));
		// a star after a removal keeps the others
		app.drawer(4);
		app.tapStar(7);
		app.drawer(1);
		assertEquals("Hall 1; Hall 6; School of Civil Engineering; ", names(app));

		app = app.restart();
		assertTrue(app.stop(7).startsWith("* School of Civil Engineering"));
		app.drawer(1);
		assertEquals("Hall 1; Hall 6; School of Civil Engineering; ", names(app));
	}

	@Test
	public void withNoneStarredTheFavouritesPageIsEmpty() throws Exception {
		App app = App.start();
		app.drawer(1);

		assertEquals(0, app.list().getExpandableListAdapter().getGroupCount());
		assertTrue(app.activity.findViewById(R.id.empty_frame).isShown());
	}
}
