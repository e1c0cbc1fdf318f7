/*
 * Walks the welcome dialog page by page, checks it shows only at the first start, and reaches it
 * again, along with the rate link, through dialogs opened from drawer entries.
 */
package com.fendelix.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	private static String page(Dialog welcome) {
		// The first 12 characters tell the pages apart; a text shorter than that would throw.
		return App.texts(welcome.findViewById(R.id.welcome_text)).substring(0, 12);
	}

	@Test
	public void theWelcomeWalksThroughItsPagesAtTheFirstStartOnly() throws Exception {
		App app = App.start();
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertEquals("Welcome! Ope", page(welcome));
		// button1 steps back and button2 forward, so back is off on the first page.
		assertFalse(welcome.findViewById(R.id.button1).isEnabled());

		app.tapDialogButton("button2");
		assertEquals("Tap a stop t", page(welcome));
		assertTrue(welcome.findViewById(R.id.button1).isEnabled());
		app.tapDialogButton("button1");
		assertEquals("Welcome! Ope", page(welcome));
		app.tapDialogButton("button2");
		// Two steps forward pass the third page unchecked and land on the fourth.
		app.tapDialogButton("button2");
		assertEquals("Tap the star", page(welcome));
		// Forward on that last page dismisses the dialog.
		app.tapDialogButton("button2");
		assertFalse(welcome.isShowing());

		// After a restart the latest dialog is not showing, so the welcome stays away.
		app = app.restart();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void settingsShowsTheTutorialAndAboutRatesTheApp() throws Exception {
		App app = App.start();
		app.drawer(5);
		app.drawer(11);
		Dialog settings = ShadowDialog.getLatestDialog();
		// The tutorial button closes settings and opens the welcome at its first page.
		app.tapDialogButton("button_show_tutorial");
		assertFalse(settings.isShowing());
		assertEquals("Welcome! Ope", page(ShadowDialog.getLatestDialog()));

		app.drawer(12);
		app.tapDialogButton("button_rate");
		Intent rate = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.fendelix.fendelix", rate.getDataString());
		app.tapDialogButton("button1");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the page behind stays
		assertEquals("Red Loop", app.activity.getActionBar().getTitle());
		assertEquals(8, app.list().getExpandableListAdapter().getGroupCount());
	}
}
