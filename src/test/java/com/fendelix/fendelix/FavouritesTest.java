/*
 * Stars stops and checks that the favourites page lists them in list order. It also checks that
 * unstarring drops one, that a star from another page adds to the rest, and that stars outlive a
 * restart that clears the app's bus data.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Test
	public void starredStopsAreListedAndKeptAcrossStarts() throws Exception {
		App app = App.start();
		app.tapStar(0);
		app.tapStar(3);
		app.tapStar(5);
		app.drawer(1);
		assertEquals("Hall 1; Lee Wee Nam Library; Hall 6; ", app.stopNames());

		// On the favourites page row 1 is Lee Wee Nam Library, so tapping its star removes it.
		app.tapStar(1);
		assertEquals("Hall 1; Hall 6; ", app.stopNames());
		// a star after a removal keeps the others
		app.drawer(4);
		app.tapStar(7);
		app.drawer(1);
		assertEquals("Hall 1; Hall 6; School of Civil Engineering; ", app.stopNames());

		// restart nulls MyApplication's bus list and data, so the star surviving shows it is kept
		// apart from those fields.
		app = app.restart();
		assertTrue(app.stop(7).startsWith("* School of Civil Engineering"));
		app.drawer(1);
		assertEquals("Hall 1; Hall 6; School of Civil Engineering; ", app.stopNames());
	}

	@Test
	public void withNoneStarredTheFavouritesPageIsEmpty() throws Exception {
		App app = App.start();
		app.drawer(1);

		assertEquals(0, app.list().getExpandableListAdapter().getGroupCount());
		assertTrue(app.activity.findViewById(R.id.empty_frame).isShown());
	}
}
