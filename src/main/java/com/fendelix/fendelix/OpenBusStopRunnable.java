package com.fendelix.fendelix;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

class OpenBusStopRunnable implements Runnable {

    final MainActivity activity;
    private final int busNumber;

    OpenBusStopRunnable(MainActivity activity, int busNumber){

        this.activity = activity;

        this.busNumber = busNumber;

    }

    @Override
    public void run() {

        // Create a new fragment showing the bus stops of the given bus
        Fragment fragment = new BusStopsFragment();
        Bundle args = new Bundle();
        args.putInt("bus_number", busNumber);
        fragment.setArguments(args);

        FragmentManager fragmentManager = activity.getFragmentManager();

        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "bus_stop_fragment").commit();

        // Highlight the bus route
        if(busNumber > 0 && busNumber < activity.routeShortNames.length){

            // Update selected item and title
            activity.mDrawerList.setItemChecked(busNumber, true);
            activity.setTitle(activity.routeShortNames[busNumber]);

        }

    }

}
