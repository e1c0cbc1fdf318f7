/*
 * Hosts the bus stop browser. A navigation drawer picks a numbered page, and selectPage restyles
 * the action bar and, after a short delay, hands the page number to OpenBusStopRunnable. The
 * options menu offers a map panel, route search, page information and a refresh of nearby stops.
 * Stop data lives in the static busList and busData, parsed from a raw XML resource or taken from
 * the application object, and other classes read it through these static fields. Favourite stops
 * are read from the "favourite" preferences in onCreate and written back on pause, stop and
 * destroy in the same size-plus-numbered-keys layout, and currentPage decides which menu items
 * appear and is saved across recreation.
 */
package com.fendelix.fendelix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.ads.AdView;
import com.google.android.gms.maps.SupportMapFragment;
import com.millennialmedia.android.MMSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@SuppressLint("DefaultLocale")
public class MainActivity extends ActionBarActivity implements
                                    ActionBar.OnNavigationListener {
	public static LocationCallback busStopFragment;
	public static String currentTag;
	/**
	 * Static view and fragment handles that every onCreate overwrites, so they always point at the
	 * most recently created activity's layout.
	 */
	static RelativeLayout mainLayout, mapContainer;
	static AdView topAdView, bottomAdView;
	static android.support.v4.app.FragmentManager supportFragmentManager;
	static LinearLayout contentLayout;
	static String searchQuery = null;
	static String subtitle = "";
	static String defaultQuery = "";
	static final String[] drawerItems = { "header", "favourite", "nearby",
			"header", "all stops", "red", "blue", "rider", "weekend", "public",
			"about" };
	public static ExpandableListView expandableListView;
	public static Menu optionsMenu;

	/**
	 * Parsed stops in file order; favourite ids saved in preferences are indexes into this list,
	 * so its order must stay the same between runs for saved favourites to match.
	 */
	public static ArrayList<BusStop> busList;
	/** Dictionary-type collection of bus data indexed by route tag */
	public static HashMap busData;
	/**
	 * Created empty in onCreate only when there is no saved state, and passed to each
	 * BusRouteAdapter built by the search action.
	 */
	public static SparseArray<Map<String, Integer>> selectedStops;
	private DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	public static LocationHelper refreshTask;
	public static Location lastLocation;
	String[] routeShortNames;
	/** index of the page currently shown */
	public static int currentPage = -1;
	public static int pendingPage = -1;
	private android.support.v4.app.ActionBarDrawerToggle mDrawerToggle;
	CharSequence mDrawerTitle;
	CharSequence mTitle;
	private String[] routeNames;
	public static SparseArray nearbyItems = new SparseArray();
	private static final String[] routeCodes = { "r", "b", "g", "w", "179",
			"199", "all", "favourite" };
	public static int selectedPosition = -1;
	/** Returns the haversine distance in metres between 2 points on Earth */
	public static float distanceMeters(float _lat_1, float _lon_1,
			float _lat_2, float _lon_2) {
		// Inputs are degrees, the radius is a mean Earth radius in kilometres, and the result is
		// converted to metres at the end. Example: from (1.30, 103.68) to (1.31, 103.68) the delta
		// is 0.01 degrees, about 1.745e-4 radians, so c is about 1.745e-4 and the result is about
		// 6371 * 1.745e-4 * 1000, roughly 1112 m.
		double _earthRadius_km = 6371.000;
		double _delta_lat = Math.toRadians(_lat_2 - _lat_1);
		double _delta_lon = Math.toRadians(_lon_2 - _lon_1);

		double _a = Math.sin(_delta_lat / 2) * Math.sin(_delta_lat / 2)
				+ Math.cos(Math.toRadians(_lat_1))
				* Math.cos(Math.toRadians(_lat_2))
				* Math.sin(_delta_lon / 2)
				* Math.sin(_delta_lon / 2);
		// atan2 of sqrt(a) and sqrt(1 - a) gives the central angle and stays defined when a rounds
		// to exactly 1 for nearly opposite points.
		double _c = 2 * Math.atan2(Math.sqrt(_a), Math.sqrt(1 - _a));

		return (float) (_earthRadius_km * _c * 1000);
	}

	/**
	 * Read through the XML file and store the data
	 * 
	 * @param cxt
	 */
	public static void loadBusData(Context cxt) {
		// Every parse or resource failure is only printed. busList and busData then keep their
		// previous values, which are null on a first run, so the later reads in onCreate and the
		// lifecycle methods depend on this parse succeeding.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Get a SAXParser from the SAXPArserFactory.
			SAXParser sp = spf.newSAXParser();
			// Get the XMLReader of the SAXParser we created.
			XMLReader xr = sp.getXMLReader();
			// Create a new ContentHandler and apply it to the XML-Reader
			StopXmlHandler xmlHandler = new StopXmlHandler();
			xr.setContentHandler(xmlHandler);

			// Parse the xml-data from our raw resource,
			InputStream ins;
			ins = cxt.getResources().openRawResource(R.raw.allbuses);
			InputStreamReader is = new InputStreamReader(ins, "UTF-8");
			// The reader is closed in finally, so the raw resource stream is released even when
			// parsing throws.
			try {
				InputSource is2 = new InputSource(is);
				is2.setEncoding("UTF-8");
				xr.parse(is2);
			} finally {
				is.close();
			}

			// The handler now provides the parsed data to us.
			busList = (ArrayList) xmlHandler.getResult()[0];
			busData = (HashMap) xmlHandler.getResult()[1];
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switch to a given page
	 * 
	 * @param position
	 */
	void selectPage(int position) {
		// The drawer is closed and navigation reset to standard before anything else, so every
		// page, the dialog pages included, leaves list mode; only page 9 turns list mode back on
		// below.
		mDrawerLayout.closeDrawer(mDrawerList);
		ActionBar ab = getSupportActionBar();
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		switch (position) {
		// Pages 11 and 12 only show a dialog and return early, so no runnable is posted and the
		// page content underneath stays as it was.
		case 11:
			final Dialog settings = new Dialog(MainActivity.this);
			// A ColorDrawable of 0 is fully transparent, so only the dialog layout's own
			// background is visible.
			settings.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			settings.requestWindowFeature(Window.FEATURE_NO_TITLE);
			settings.setContentView(R.layout.settings_screen);
			Button bSettings = (Button) settings
					.findViewById(R.id.button_show_tutorial);
			Button bClose = (Button) settings.findViewById(R.id.button1);

			bSettings.setOnClickListener(new ResetAndDismissListener(
					MainActivity.this, settings));
			bClose.setOnClickListener(new DialogCloseListener(MainActivity.this,settings));
			settings.show();
			return;
		case 12:
			final Dialog about = new Dialog(MainActivity.this);
			about.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			about.requestWindowFeature(Window.FEATURE_NO_TITLE);
			about.setContentView(R.layout.about_screen);
			Button bRate = (Button) about.findViewById(R.id.button_rate);
			Button bCAbout = (Button) about.findViewById(R.id.button1);

			bRate.setOnClickListener(new RateListener(MainActivity.this));
			bCAbout.setOnClickListener(new DialogDismissListener(MainActivity.this, about));
			about.show();
			return;
		// Pages 4 and 1 share one style, and page 2 uses the same orange background. Each coloured
		// case turns the title off and then on again, leaving it shown.
		case 4:
		case 1:
			ab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_background_textured_orange));
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowTitleEnabled(true);
			break;
		case 2:
			ab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_background_textured_orange));
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowTitleEnabled(true);
			break;
		case 5:
			ab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_background_textured_red));
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowTitleEnabled(true);
			break;
		case 6:
			ab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_background_textured_blue));
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowTitleEnabled(true);
			break;
		case 7:
			ab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_background_textured_green));
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowTitleEnabled(true);
			break;
		// The public bus page uses the spinner adapter set in onCreate as list navigation, and its
		// title is hidden while the spinner is shown.
		case 9:
			ab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_background_textured_orange));
			// list navigation mode
			ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			ab.setDisplayShowTitleEnabled(false);
			break;
		case 8:
			// Only this page changes the main layout background; the other cases leave whatever
			// colour was set before.
			mainLayout.setBackgroundResource(R.color.lightbrown);
			ab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_background_textured_brown));
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowTitleEnabled(true);
			break;
			
		}
		// Every page that reaches this line, including numbers with no case such as 0 or 3, has
		// its content loaded by OpenBusStopRunnable 300 ms later through a Handler on the calling
		// thread.
		new Handler().postDelayed(new OpenBusStopRunnable(this,position), 300);
	}

	/** Set up the search for expandable list views of bus stops */
	@SuppressLint("InlinedApi")
	public void setupSearch(Menu menu) {
		// get handle to bus stop fragment
		BusStopsFragment stopsFragment = null;

		// The stops fragment is looked up by tag through the platform fragment manager. If it is
		// not found, no listener is attached and the search view keeps its defaults.
		try {
			stopsFragment = (BusStopsFragment) getFragmentManager()
					.findFragmentByTag("bus_stop_fragment");

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (stopsFragment != null) {
			ExpandableListView expandableListView = (ExpandableListView) stopsFragment
					.getActivity().findViewById(R.id.listView1);
			// The adapter already set on the list is handed to RouteSearchListener together with
			// the list view itself.
			BusRouteAdapter adp = (BusRouteAdapter) expandableListView
					.getExpandableListAdapter();
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			MenuItem searchItem = menu
					.findItem(R.id.action_search);

			SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat
					.getActionView(searchItem);
			searchView.setQueryHint("eg: Hall 1/Nanyang Dr/63725");
			if (null != searchView) {
				// Binding the searchable info for this activity's component applies the system
				// search configuration to this view.
				searchView.setSearchableInfo(searchManager
						.getSearchableInfo(getComponentName()));
				searchView.setIconifiedByDefault(false);
			}
			SearchBarFocusListener listener = new SearchBarFocusListener(
					MainActivity.this, searchItem, searchView);

			RouteSearchListener searchListener = new RouteSearchListener(
					MainActivity.this, adp, expandableListView, this);
			searchView.setOnCloseListener(new SearchCollapseListener(MainActivity.this,expandableListView));
			searchView.setOnQueryTextFocusChangeListener(listener);
			searchView.setOnQueryTextListener(searchListener);
		}
	}
	
	@Override
	public boolean onNavigationItemSelected(int position, long itemId) {
		// Spinner choices act only while page 9 is shown. Positions 0 to 2 each post a runnable
		// with zero delay, so it runs after this callback returns, and any other position does
		// nothing. Returning true marks the event as handled in every case.
		if(currentPage==9){
    		//expand selected route in expandableListView
			switch(position){
			case 0:
				new Handler().postDelayed(new OpenBus179Runnable(this), 0);
				break;
			case 1:
				new Handler().postDelayed(new OpenBus199Runnable(this), 0);
				break;
			case 2:
				new Handler().postDelayed(new OpenBus1790Runnable(this), 0);
			break;
		}
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public void loadFavourites(){
		// The "favourite" preferences file holds "size" and then one int under each key "0", "1"
		// and so on, each an index into busList. onPause, onStop and onDestroy write back the same
		// layout.
		SharedPreferences settings = getSharedPreferences("favourite",Context.MODE_PRIVATE);
	    int favSize = settings.getInt("size", 0);
	    // With no saved favourites, busData's "favourite" entry is left untouched.
	    if(favSize>0){
	    	SparseArray idList = new SparseArray();
	    	for(int i=0;i<favSize;i++){
	    		HashMap childSP = new HashMap();
	    		// A missing key reads as 0 and so selects the first stop; every stored id must be
	    		// a valid busList index, or get throws.
	    		int id = settings.getInt(Integer.toString(i), 0);
	    		childSP.put("index", id);
	    		busList.get(id).setFavourite(true);
	    		// Example: size 2 with "0"=14 and "1"=3 builds {0: {index=14}, 1: {index=3}} and
	    		// flags stops 14 and 3. The same SparseArray is put again on every pass, so
	    		// busData ends up holding the complete list.
	    		idList.append(i, childSP);
	    		busData.put("favourite", idList);
	    	}
	    }
	}
	
	/**
	 * Runs on first launch only. The dialog cannot be dismissed by touching outside it, the Next
	 * button starts disabled, and both buttons start with tag 0.
	 */
	public void showWelcomeDialog(){
		final Dialog welcome = new Dialog(MainActivity.this);
		welcome.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		welcome.setCanceledOnTouchOutside(false);
		welcome.requestWindowFeature(Window.FEATURE_NO_TITLE);
		welcome.setContentView(R.layout.welcome_screen);
		Button bNext = (Button) welcome.findViewById(R.id.button1);
		Button bPrev = (Button) welcome.findViewById(R.id.button2);
		bNext.setEnabled(false);
		bPrev.setTag(0);
		bNext.setTag(0);
		OnClickListener prev = new WelcomeNextListener(MainActivity.this,welcome);
		OnClickListener next = new WelcomePrevListener(MainActivity.this,welcome);
		bNext.setOnClickListener(next);
		bPrev.setOnClickListener(prev);
		welcome.show();
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// The drawer toggle is passed the new configuration so its icon and state follow it.
		mDrawerToggle.onConfigurationChanged(config);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set up bug sense to automatically report back
		BugSenseHandler.initAndStartSession(MainActivity.this, "YOUR_BUGSENSE_API_KEY");
		MMSDK.initialize(this);
		// request the action bar and load the main layout
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_main);
		mainLayout = (RelativeLayout) findViewById(R.id.content_frame);
		mapContainer = (RelativeLayout) findViewById(R.id.map_frame);
		// getPreferences uses this activity's own file, which is separate from the "favourite"
		// file. firstTime is set to false right after the welcome dialog is shown, so later
		// launches skip it even if the dialog was never finished.
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		boolean firstUse = settings.getBoolean("firstTime", true);
		
		if(firstUse){
			showWelcomeDialog();
			SharedPreferences.Editor editor = settings.edit();
		      editor.putBoolean("firstTime", false);
		      editor.commit();
		}
		
		
	
		// set up support fragment manager
		supportFragmentManager = this.getSupportFragmentManager();

		// This spinner adapter is the list navigation shown when page 9 turns on list mode, with
		// this activity as its callback.
		ArrayAdapter spinnerAdapter = ArrayAdapter.createFromResource(this,
				R.array.publicbus, R.layout.spinner_layout);

		DrawerAdapter mDrawableAdapter = new DrawerAdapter(
				this.getSupportActionBar().getThemedContext());

		spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
		// set action bar navigation list
		this.getSupportActionBar().setListNavigationCallbacks(spinnerAdapter, this);
		mTitle = mDrawerTitle = getTitle();
		routeNames = getResources().getStringArray(R.array.route_array);
		routeShortNames = getResources().getStringArray(
				R.array.route_short_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		// set up the drawer's list view with items and click listener
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, routeNames));
		// DrawerAdapter replaces the route-name adapter set just above, so the drawer shows
		// DrawerAdapter's items, and clicks go to DrawerItemClickListener.
		mDrawerList.setAdapter(mDrawableAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener(this));

		// enable ActionBar app icon to behave as action to toggle nav drawer
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the Action Bar app icon
		mDrawerToggle = new DrawerToggle(this, this, mDrawerLayout,
				R.drawable.ic_navigation_drawer, R.string.drawer_open,
				R.string.drawer_close);

		// Registering the toggle as drawer listener keeps the home icon in step with the drawer
		// opening and closing.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// load public bus stop data from XML
		if (((MyApplication) this.getApplication()).getBusList() == null
				|| ((MyApplication) this.getApplication()).getBusData() == null) {
			// Data cached on the application object is reused only when both the list and the map
			// are present; otherwise the XML is parsed again into the static fields.
			loadBusData(this);
		} else {
			busList = ((MyApplication) this.getApplication()).getBusList();
			busData = ((MyApplication) this.getApplication()).getBusData();

		}

		// load user's favourite stops info
		loadFavourites();

		// Without saved state the selection is reset and page 4 is shown by default. After
		// recreation, onRestoreInstanceState selects the saved page instead.
		if (savedInstanceState == null) {
			// load the default bus stop
			selectedStops = new SparseArray();
			selectPage(4);

		}

		// The menu is rebuilt so its items match the page just chosen.
		invalidateOptionsMenu();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is kept in a static field. The info item starts hidden until
		// onPrepareOptionsMenu decides its visibility for each page.
		optionsMenu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		MenuItem searchMenuItem = optionsMenu.findItem(R.id.action_search);

		android.support.v4.view.MenuItemCompat.setOnActionExpandListener(searchMenuItem,
				new ActionMenuListener(MainActivity.this));

		optionsMenu.findItem(R.id.action_info).setVisible(false);

		// Associate searchable configuration with the SearchView
		try {
			// setupSearch is wrapped in a catch, so a failure to find the fragment or its views
			// still leaves the menu usable.
			setupSearch(menu);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Save user's favourite stops
	 */
	@SuppressWarnings("unchecked")
	public void onDestroy(){
		// Writes the layout that loadFavourites reads: "size", then keys "0" upward. The
		// SparseArray keys are not stored, only the valueAt order, so favourites are renumbered 0
		// to size-1. This method and the matching saves in onPause and onStop expect busData to
		// hold a "favourite" entry.
		SparseArray favList = (SparseArray) busData.get("favourite");
		SharedPreferences settings = getSharedPreferences("favourite",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		int favSize = favList.size();
		editor.putInt("size", favSize);
		 for(int i=0;i<favSize;i++){
			 int id = (Integer) ((HashMap) favList.valueAt(i)).get("index");
			 editor.putInt(Integer.toString(i), id);
		 }
		 editor.apply();
		super.onDestroy();
		// Ads and location updates are released only after the favourites have been saved.
		if (topAdView != null)
			topAdView.destroy();
		if (bottomAdView != null)
			bottomAdView.destroy();
		if (refreshTask != null)
			refreshTask.stopUpdates();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		int id = item.getItemId();
		switch (id) {
		case R.id.action_map:
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			final int width = dm.widthPixels;
			final float density = getResources().getDisplayMetrics().density;
			final float dpHeight = dm.heightPixels / density;
			
			android.support.v4.app.FragmentManager support = getSupportFragmentManager();
			
			// The map panel toggles. When hidden, a new map fragment fills it at 40 percent of the
			// screen height; for example, 1280 px gives (1280 * 0.8) / 2 = 512 px. When shown, the
			// map fragment is removed and the panel is set to GONE.
			if(mapContainer.getVisibility()!=View.VISIBLE){
				try{
					BusStopMapFragment mapFragment = new BusStopMapFragment();
					RelativeLayout mapFrame = (RelativeLayout) findViewById(R.id.map_frame);
					mapFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					           (int) ((dm.heightPixels*0.8)/2)));
					support.beginTransaction().replace(R.id.map_frame,mapFragment, "map_fragment").commit();
					mapContainer.setVisibility(View.VISIBLE);
					Toast.makeText(MainActivity.this, "Click again to close the panel",Toast.LENGTH_SHORT).show();
					 
				}catch(Exception f){
					f.printStackTrace();		
				}
			}else{
				try{
					SupportMapFragment fragment = (SupportMapFragment) support
			                .findFragmentById(R.id.map);
					support.beginTransaction().remove(fragment).commit();
				}catch(Exception f){
					f.printStackTrace();
				}
				
				mapContainer.setVisibility(View.GONE);
			}
			
			return true;
		case R.id.action_info:
			// Nothing opens until a page is set. Pages below 7 share the loop layout and 7, 8 and
			// 9 each have their own. Only pages 5 to 8 get a title and colour, with page 5 using
			// title[0] and so on up to page 8 using title[3].
			if(currentPage!=-1){
			int layout = 0;
			if(currentPage<7){
				layout = R.layout.campus_loop;
			}else if(currentPage==7){
				layout = R.layout.campus_rider;
			}else if(currentPage==8){
				layout = R.layout.campus_rider_weekend;
			}else if(currentPage==9){
				layout = R.layout.public_info;
			}
			String[] title = {"Campus Loop - Red","Campus Loop - Blue","Campus Rider","Campus Weekend Rider"};
			final Dialog aboutcampus = new Dialog(MainActivity.this);
			aboutcampus.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			aboutcampus.setCanceledOnTouchOutside(false);
			aboutcampus.requestWindowFeature(Window.FEATURE_NO_TITLE);
			aboutcampus.setContentView(layout);
			TextView dialogTitle = (TextView) aboutcampus.findViewById(R.id.info_title);
			Button bNext = (Button) aboutcampus.findViewById(R.id.button1);

			bNext.setOnClickListener(new DialogDismissListener(MainActivity.this,aboutcampus));
			
			LinearLayout llTitle = (LinearLayout) aboutcampus.findViewById(R.id.title_container);
			if(currentPage==5){
				dialogTitle.setText(title[0]);
				llTitle.setBackgroundColor(
						this.getApplication().getResources().getColor(R.color.red));
			}
			if(currentPage==6){
				dialogTitle.setText(title[1]);
				llTitle.setBackgroundColor(
						this.getApplication().getResources().getColor(R.color.holoblue));
			}
			if(currentPage==7){
				dialogTitle.setText(title[2]);
				llTitle.setBackgroundColor(
						this.getApplication().getResources().getColor(R.color.hologreendark));
			}
			if(currentPage==8){
				dialogTitle.setText(title[3]);
				llTitle.setBackgroundColor(
						this.getApplication().getResources().getColor(R.color.brown));
			}
			
			aboutcampus.show();
			}
			return true;
		case R.id.action_search:
			// Search first closes an open map panel, in the same way the map action does.
			if(mapContainer.getVisibility()==View.VISIBLE){
				//close map
				try{
					SupportMapFragment fragment = (SupportMapFragment) supportFragmentManager
		                     .findFragmentById(R.id.map);
					supportFragmentManager.beginTransaction().remove(fragment).commit();
				}catch(Exception f){
					f.printStackTrace();
				}
				
				mapContainer.setVisibility(View.GONE);
			}
			BusStopsFragment stopsFragment = null;
			try {
				stopsFragment = (BusStopsFragment) getFragmentManager()
						.findFragmentByTag("bus_stop_fragment");

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (stopsFragment != null) {
				ExpandableListView expandableListView = (ExpandableListView) stopsFragment
						.getActivity().findViewById(R.id.listView1);
				LinearLayout emptyMessage = (LinearLayout) stopsFragment
						.getActivity().findViewById(R.id.empty_frame);

				// A new adapter over the full data and the current page replaces the list's
				// adapter and is switched into search mode. Nothing changes if the stops fragment
				// is not found.
				BusRouteAdapter ad = new BusRouteAdapter(this, busList,
						busData, selectedStops, emptyMessage, currentPage);
				expandableListView.setAdapter(ad);
				ad.setSearching(true);
			}
			return true;
		case R.id.action_refresh:
			Toast.makeText(this, "Refreshing...", Toast.LENGTH_SHORT)
					.show();
			// Refresh reloads page 2 through selectPage, which posts a new OpenBusStopRunnable.
			selectPage(2);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same save as onDestroy, so favourite changes reach storage at the first
		// lifecycle step that leaves the screen.
		SparseArray favList = (SparseArray) busData.get("favourite");
		SharedPreferences settings = getSharedPreferences("favourite",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		int favSize = favList.size();
		editor.putInt("size", favSize);
		 for(int i=0;i<favSize;i++){
			 int id = (Integer) ((HashMap) favList.valueAt(i)).get("index");
			 editor.putInt(Integer.toString(i), id);
		 }
		 editor.apply();
		// stop location updates
		if (refreshTask != null) {
			// Location updates stop on every pause. onResume restarts them only by reloading page
			// 2 when its distance list is empty.
			refreshTask.stopUpdates();
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
		// The toggle is synced after restore, so the drawer icon reflects whether the drawer was
		// left open.
		invalidateOptionsMenu();
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		optionsMenu = menu;
		// If the nav drawer is open, hide action items related to the content
		// view
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		// An open drawer hides all four content actions.
		if (drawerOpen) {
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_info).setVisible(false);
			menu.findItem(R.id.action_map).setVisible(false);
			menu.findItem(R.id.action_refresh).setVisible(false);
			return super.onPrepareOptionsMenu(menu);
		}
		menu.findItem(R.id.action_map).setVisible(true);
		menu.findItem(R.id.action_search).setVisible(true);
		// Refresh is shown only on page 2, and info is hidden on pages 1, 2, 4, 11 and 12; these
		// branches return true without calling super. With no page set (-1), search and map stay
		// visible and info keeps its previous visibility.
		menu.findItem(R.id.action_refresh).setVisible(false);
		if (currentPage != -1) {

			switch (currentPage) {
			case 11:
			case 12:
			case 4:
			case 1:
				menu.findItem(R.id.action_info).setVisible(false);
				return true;
			case 2:
				menu.findItem(R.id.action_refresh).setVisible(true);
				menu.findItem(R.id.action_info).setVisible(false);
				return true;
			default:
				menu.findItem(R.id.action_info).setVisible(true);
				return true;

			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle instate) {
		// A missing key defaults to page 4, and a saved -1, meaning no page was shown, selects
		// nothing.
		int position = instate.getInt("position", 4);
		if (position != -1)
			selectPage(position);
		super.onRestoreInstanceState(instate);

	}

	@Override
	public void onResume() {
		super.onResume();
		// On page 2, an empty "dist" list triggers another load of the page. If the key is absent,
		// nothing is reloaded.
		if (currentPage == 2 && busData.containsKey("dist")
				&& ((SparseArray) busData.get("dist")).size() == 0) {
			selectPage(2);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outstate) {
		// Stores the page number that onRestoreInstanceState reads back.
		outstate.putInt("position", currentPage);
		super.onSaveInstanceState(outstate);

	}

	@Override
	public void onStart() {
		super.onStart();
		// set up google analytics
		EasyTracker.getInstance(this).activityStart(this);
		
	}

	@SuppressWarnings("unchecked")
	public void onStop() {
		// Uses the same save as onPause and runs before super.onStop. The analytics tracking
		// started in onStart is stopped afterwards.
		SparseArray favList = (SparseArray) busData.get("favourite");
		SharedPreferences settings = getSharedPreferences("favourite",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		int favSize = favList.size();
		editor.putInt("size", favSize);
		 for(int i=0;i<favSize;i++){
			 int id = (Integer) ((HashMap) favList.valueAt(i)).get("index");
			 editor.putInt(Integer.toString(i), id);
		 }
		 editor.apply();
		super.onStop();
		// stop Google Analytics tracking for this activity
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Once the window has focus, its background drawable is dropped, leaving only the
			// layout's own backgrounds to draw.
			getWindow().setBackgroundDrawable(null);
		}
	}

	@Override
	public void setTitle(CharSequence title) {

		// The title is stored in mTitle and shown on the support action bar.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
		
	}
}
