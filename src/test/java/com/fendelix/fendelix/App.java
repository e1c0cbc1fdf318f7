package com.fendelix.fendelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric as a person uses it: each action is a click on the view they touch. */
class App {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	Toast lastToast;

	/** Starts the app as Android does: Splash, then the activity Splash starts */
	static App start() throws InterruptedException {
		// a new process: the statics at their first values
		MainActivity.currentPage = -1;
		MainActivity.refreshTask = null;
		MainActivity.nearbyItems = new SparseArray();
		BusRouteAdapter.searching = false;
		// Splash hands over by starting MainActivity. This polls for that intent up to 100 times
		// at 100 ms, about 10 s; if none comes, next stays null.
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			settle(100);
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		App app = new App();
		app.controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		app.activity = app.controller.get();
		// Gives the first page's start-up work 400 ms to finish before any step.
		settle(400);
		return app;
	}

	/** Closes the app and starts it again in a new process */
	App restart() throws InterruptedException {
		// The application object outlives the activity here, so its lists are cleared to make the
		// next start rebuild them as a new process would.
		controller.pause().stop().destroy();
		MyApplication application = (MyApplication) activity.getApplication();
		application.setBusList(null);
		application.setBusData(null);
		return start();
	}

	/** Lets the main thread and the app's own threads run for a while */
	static void settle(int millis) throws InterruptedException {
		// Sleeping lets the app's own threads run in real time, while idleFor moves the main
		// looper on by the same 50 ms. millis is rounded up to a multiple of 50: 120 gives three
		// steps, or 150 ms.
		for (int t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Starts the bus servers' stand-in on the port the app's settings name */
	static Process startBusServer() throws IOException {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BusServer.java")
				.redirectErrorStream(true).start();
		// Blocks until the server prints its first line or closes its output, so later requests
		// come after that.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		return server;
	}

	/** Taps a row of the drawer */
	void drawer(int position) throws InterruptedException {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Scrolls the row into view first. Only rows on screen have a child view, and the child
		// index is offset by the first visible position.
		drawer.setSelection(position);
		settle(50);
		drawer.performItemClick(drawer.getChildAt(position - drawer.getFirstVisiblePosition()),
				position, drawer.getItemIdAtPosition(position));
		settle(400);
	}

	/** Taps an action bar item */
	void menu(int id) throws InterruptedException {
		// Runs the same handler a tap on the item would.
		MainActivity.optionsMenu.performIdentifierAction(id, 0);
		settle(400);
	}

	/** Picks an entry of the action bar's list */
	void pickFromList(int position) throws InterruptedException {
		Spinner spinner = find(activity.getWindow().getDecorView(), Spinner.class);
		spinner.setSelection(position);
		settle(400);
	}

	ExpandableListView list() {
		return (ExpandableListView) activity.findViewById(R.id.listView1);
	}

	/** The row on screen of a stop on the list */
	View stopRow(int group) throws InterruptedException {
		ExpandableListView list = list();
		list.setSelectedGroup(group);
		settle(50);
		// Flat positions count the routes of open stops. With group 0 open showing 5 routes, group
		// 2 sits at flat position 7.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps a stop on the list, opening or closing it; what it fetches comes in as the app runs on */
	void tapStop(int group) throws InterruptedException {
		// Does not settle. The caller waits for whatever the tap fetches.
		View row = stopRow(group);
		int position = list().getPositionForView(row);
		list().performItemClick(row, position, list().getItemIdAtPosition(position));
	}

	/** Taps a route of an open stop */
	void tapRoute(int group, int child) {
		// Neither scrolls nor settles, so the route must already be on screen; otherwise row is
		// null.
		ExpandableListView list = list();
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	void networkOff() {
		// With no active network info, isNetworkAvailable reports offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	void longPressStop(int group) throws InterruptedException {
		stopRow(group).performLongClick();
		settle(300);
	}

	void tapStar(int group) throws InterruptedException {
		stopRow(group).findViewById(R.id.favorite_button).performClick();
		settle(100);
	}

	/** Opens the search, if it is not open, and types a query */
	void search(String query) throws InterruptedException {
		if (!MainActivity.optionsMenu.findItem(R.id.action_search).isActionViewExpanded())
			menu(R.id.action_search);
		((SearchView) MainActivity.optionsMenu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
		settle(300);
	}

	/** Closes the search with the action bar's up arrow */
	void closeSearch() throws InterruptedException {
		MainActivity.optionsMenu.findItem(R.id.action_search).collapseActionView();
		settle(300);
	}

	/** Taps a button of the dialog on top: one of the app's, or of an Android alert (button1 is its Yes) */
	void tapDialogButton(String name) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getIdentifier gives 0 for an unknown name, so the app's ids are tried first, then
		// Android's. A name found in neither leaves button null.
		View button = dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
		if (button == null)
			button = dialog.findViewById(activity.getResources().getIdentifier(name, "id", "android"));
		// A disabled button is left untapped, as a person could not tap it.
		if (button.isEnabled())
			button.performClick();
		settle(100);
	}

	/** The location providers: on or off, with the fix they give to those listening and then (null for none) */
	void location(boolean on, Location fix) throws InterruptedException {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			shadowOf(manager).setProviderEnabled(provider, on);
			// A null fix clears the last known location, so a request finds none.
			if (fix == null)
				shadowOf(manager).setLastKnownLocation(provider, null);
			else
				shadowOf(manager).simulateLocation(provider, fix);
		}
		settle(100);
	}

	static Location fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Stamped with the current time; a new Location's time is 0.
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/** The map on the map panel, or null */
	com.google.android.gms.maps.GoogleMap map() {
		SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
		// Null while the panel's fragment is absent.
		return fragment == null ? null : fragment.getMap();
	}

	/** The texts of a view and its children, joined by " / " */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView) {
			// a highlighted part in brackets
			CharSequence text = ((TextView) view).getText();
			String shown = text.toString();
			// Each background span is bracketed, e.g. "Hall 1" with "all" highlighted reads
			// "H[all] 1".
			if (text instanceof Spanned)
				for (BackgroundColorSpan span : ((Spanned) text).getSpans(0, text.length(), BackgroundColorSpan.class))
					shown = shown.substring(0, ((Spanned) text).getSpanStart(span)) + "[" + shown.substring(
							((Spanned) text).getSpanStart(span), ((Spanned) text).getSpanEnd(span)) + "]"
							+ shown.substring(((Spanned) text).getSpanEnd(span));
			return shown;
		}
		String texts = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = texts(((ViewGroup) view).getChildAt(i));
				// Empty child texts add no separator, so "A", "" and "B" give "A / B".
				texts += texts.isEmpty() || child.isEmpty() ? child : " / " + child;
			}
		return texts;
	}

	/**
	 * Depth first in child order; the first match wins, or null if none matches.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The names of the stops on the list, in its order, each followed by "; " */
	String stopNames() {
		String names = "";
		for (int g = 0; g < list().getExpandableListAdapter().getGroupCount(); g++)
			names += ((BusStop) list().getExpandableListAdapter().getGroup(g)).getName() + "; ";
		return names;
	}

	/** The texts of a stop's row, after a star when it is starred */
	String stop(int group) {
		// A fresh group view from the adapter, so rows off screen can be read too.
		View row = list().getExpandableListAdapter().getGroupView(group, list().isGroupExpanded(group), null, list());
		ImageView star = (ImageView) row.findViewById(R.id.favorite_button);
		// Starred is read from the resource the star's drawable was made from.
		boolean starred = shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_rating_important;
		return (starred ? "* " : "") + texts(row);
	}

	/** The texts of a route's row under an open stop: its name and times, or "..." while they load */
	String route(int group, int child) {
		View row = list().getExpandableListAdapter().getChildView(group, child, false, null, list());
		return texts(row) + (row.findViewById(R.id.loadingPanel).getVisibility() == View.VISIBLE ? " ..." : "");
	}

	/** What the screen shows: the title, each stop row with its open routes, the map, a dialog and a toast */
	String screen() {
		StringBuilder screen = new StringBuilder("== " + activity.getActionBar().getTitle());
		Spinner spinner = find(activity.getWindow().getDecorView(), Spinner.class);
		if (spinner != null && spinner.isShown())
			screen.append(" [list: " + spinner.getSelectedItem() + "]");
		ExpandableListView list = list();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			screen.append("\n" + (list.isGroupExpanded(g) ? "v " : "> ") + stop(g));
			// Routes are listed only under open stops.
			for (int c = 0; list.isGroupExpanded(g) && c < list.getExpandableListAdapter().getChildrenCount(g); c++)
				screen.append("\n    " + route(g, c));
		}
		if (activity.findViewById(R.id.empty_frame).isShown())
			screen.append("\n(" + texts(activity.findViewById(R.id.empty_frame)) + ")");
		if (activity.findViewById(R.id.map_frame).isShown() && map() != null) {
			screen.append("\nmap: my location " + (map().myLocationEnabled ? "on" : "off"));
			for (MarkerOptions marker : map().markers)
				screen.append("; marker " + marker.title + " at " + marker.position.latitude + ","
						+ marker.position.longitude + (marker.snippet == null ? "" : " (" + marker.snippet + ")"));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity)
				screen.append("\ndialog: " + texts(dialog.getWindow().getDecorView()));
		// lastToast remembers the toast already reported, so each toast is printed once.
		if (ShadowToast.getLatestToast() != lastToast)
			screen.append("\ntoast: " + ShadowToast.getTextOfLatestToast());
		lastToast = ShadowToast.getLatestToast();
		// getNextStartedActivity takes the intent off the queue, so each start is printed once.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null)
			screen.append("\nstarted: " + started);
		return screen.toString();
	}
}
