/*
 * Stores each location delivered by the callback in the fragment's currentLocation, which
 * updateMap reads to place its marker.
 */
package com.fendelix.fendelix;

import android.location.Location;

class MapLocationListener extends LocationCallback {
    final BusStopMapFragment mapFragment;

    MapLocationListener(BusStopMapFragment fragment) {
        mapFragment = fragment;
    }

    @Override
    public void onLocationResult(Location location) {
        mapFragment.currentLocation = location;
    }
}
