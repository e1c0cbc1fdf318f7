/*
 * Shows either a selected bus stop or the device position on a Google map as a single marker. A
 * caller passes a stop through setLocation and then calls refreshMap. updateMap uses those fields
 * when they are set. Otherwise it asks LocationHelper for a fix and centres on currentLocation,
 * which MapLocationListener fills in from its callback. The map is looked up once, in
 * onCreateView, and location updates are stopped in onPause.
 */
package com.fendelix.fendelix;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class BusStopMapFragment extends SupportMapFragment {
	/**
	 * Null until initMap finds the map; updateMap and both addMarker forms dereference it, so they
	 * need onCreateView to have found it first.
	 */
	private GoogleMap googleMap;
	/**
	 * Written by MapLocationListener each time a fix arrives; it stays null until the first one.
	 */
	Location currentLocation;
	double latitude;
	double longitude;
	String locationName;
	String distanceText;
    private LocationHelper locationProvider;
    private LocationCallback locationListener;
	private Bundle savedState;

    /**
	 * Places a marker on the selected stop, or on the current location, and moves the camera there.
	 */
    private void updateMap() {
        googleMap.setMyLocationEnabled(true); //enable tracking the dot location

        BitmapDescriptor busStopIcon = BitmapDescriptorFactory.fromResource(R.drawable.busstopmarker);
        BitmapDescriptor currentLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.currentlocation);

        //when location data is sent from main activity
        if(latitude != 0 && longitude != 0 && locationName != ""){
            //set camera to desired lat and lon
            CameraPosition cameraPosition;
            // When present, the distance text becomes the marker snippet; both branches centre the
            // camera on the stop at zoom 17.
            if(distanceText != null) {
                addMarker(latitude, longitude, locationName, busStopIcon, distanceText);
                cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(17).build();
            }else{
                addMarker(latitude, longitude, locationName, busStopIcon);
                cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(17).build();
            }
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }else {
            //fresh load, please wait
            try
            {
                // The request only registers the listener, so currentLocation holds whatever fix
                // arrived earlier. If none has, reading it throws, the catch below prints the
                // trace and the camera is not moved.
                locationProvider.requestLocation(getActivity().getBaseContext(), locationListener);
                Double lat = currentLocation.getLatitude();
                Double lon = currentLocation.getLongitude();
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(lat, lon))
                        .zoom(17).build();
                // addMarker clears the map first, so this marker replaces any stop marker drawn
                // earlier.
                addMarker(lat, lon, "Current location", currentLocationIcon);
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initializes the map etc.
     *
     * @param rootView
     *            The root View.
     */
    private void initMap(View rootView) {
        if (googleMap == null) {
            // The map comes from the fragment with id map in the activity's fragment manager, not
            // from this fragment. If getMap returns null, updateMap is skipped here.
            googleMap = ((SupportMapFragment)getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();

            if(googleMap != null) {
                updateMap();
            }
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_network, container,
				false);
        // A missing Play Services error is caught and ignored, so initMap still runs.
        try {
            // MapsInitializer is required to handled Maps API shenanigans
            MapsInitializer.initialize(getActivity());
        } catch (GooglePlayServicesNotAvailableException e) {
        }
		// initialize the Maps API
		initMap(rootView);
		// framework lifecycle
		super.onCreateView(inflater, container, savedInstanceState);

		return rootView;
	}


	/**
	 * Clears the map before adding the marker, so after each call only this marker remains.
	 */
	public void addMarker(double latitude, double longitude, String name, BitmapDescriptor icon){
		// clear the map before adding the marker
		googleMap.clear();
		googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(latitude, longitude)).title(name)
				.icon(icon));
	}

    /**
     * Same as the four-argument form, but it also shows option as the marker's snippet.
     */
    public void addMarker(double latitude, double longitude, String name, BitmapDescriptor icon, String option){
        // clear the map before adding the marker
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude)).title(name)
                .icon(icon)
                .snippet(option));
    }

	/**
	 * Only stores the values; the map changes on the next updateMap, for example through
	 * refreshMap.
	 */
	public void setLocation(double latitude, double longitude, String name, String distance){
		this.latitude = latitude;
		this.longitude = longitude;
		this.locationName = name;

        //format string here
        if(distance != "") {
            // distance must be whole metres written as digits, or parseInt throws
            // NumberFormatException. Example: "850" gives "850m away"; "1500" gives 1500 / 1000.0
            // = 1.5 and so "1.5km away".
            int dist = Integer.parseInt(distance);
            if(dist < 1000) {
                this.distanceText = distance + "m away";
            }else {
                //in km
                this.distanceText = String.format("%.1f", dist / 1000.0F) + "km away";
            }
        }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;

        //for the current location
        locationProvider = new LocationHelper();
        // The listener holds this fragment, so each fix it receives is written to currentLocation.
        locationListener = new MapLocationListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

	@Override
	public void onPause(){
		super.onPause();
        // Calls stopUpdates on the same helper that updateMap passes to requestLocation.
        if (locationProvider != null) {
            locationProvider.stopUpdates();
        }
	}

	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	/**
	 * To refresh the map.
	 */
	public void refreshMap() {
		// Reruns updateMap with the fields as they stand now.
		updateMap();
	}
}
