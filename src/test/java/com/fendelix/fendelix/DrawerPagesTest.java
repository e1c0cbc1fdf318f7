/*
 * Drives the drawer and the action bar through three pages. It checks a route page's title and
 * stop order, the public bus page whose action bar list changes the set of stops, and the info
 * dialog's title, header colour and closing.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

	@Test
	public void routePageListsItsStopsInTheirOrderOnTheRoute() throws Exception {
		App app = App.start();
		// Drawer row 5 is the Red Loop page, as the title assert confirms.
		app.drawer(5);

		assertEquals("Red Loop", app.activity.getActionBar().getTitle());
		assertEquals("Hall 1; Hall 2; Lee Wee Nam Library; Hall 4; School of Civil Engineering; Yunnan Garden; "
				+ "North Spine; Nanyang Executive Centre; ", app.stopNames());
		// the altcode stands for the code where there is one
		assertEquals("Lee Wee Nam Library / Nanyang Ave | 27211 / CL-R / CL-B / 179A", app.stop(2));
	}

	@Test
	public void publicBusesSwitchWithTheActionBarList() throws Exception {
		App app = App.start();
		app.drawer(9);
		assertEquals("South Spine / Nanyang Ave | 63715 / CL-B / 179 / 179A", app.stop(0));
		assertEquals(7, app.list().getExpandableListAdapter().getGroupCount());

		// Each list entry swaps in its own stops: 7, then 6, then 5 groups, each led by a
		// different first stop.
		app.pickFromList(1);
		assertEquals("Yunnan Garden / Nanyang Ave | 63707 / CL-R / 179 / 199", app.stop(0));
		assertEquals(6, app.list().getExpandableListAdapter().getGroupCount());

		app.pickFromList(2);
		assertEquals("Lee Wee Nam Library / Nanyang Ave | 27211 / CL-R / CL-B / 179A", app.stop(0));
		assertEquals(5, app.list().getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void infoDialogShowsThePagesRouteAndCloses() throws Exception {
		App app = App.start();
		// Drawer row 6 is the blue loop page; its info title and holoblue header come from that
		// page.
		app.drawer(6);
		app.menu(R.id.action_info);

		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("Campus Loop - Blue", App.texts(info.findViewById(R.id.info_title)));
		assertEquals(app.activity.getResources().getColor(R.color.holoblue),
				((ColorDrawable) info.findViewById(R.id.title_container).getBackground()).getColor());
		// button1 is the alert's positive button, and tapping it must dismiss the dialog.
		app.tapDialogButton("button1");
		assertFalse(info.isShowing());
	}
}
