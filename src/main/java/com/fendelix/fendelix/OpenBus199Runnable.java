/*
 * Runnable that shows the stops of bus 199 by swapping a new stop-list fragment into the
 * activity's content frame.
 */
package com.fendelix.fendelix;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

class OpenBus199Runnable implements Runnable {

    final MainActivity activity;

    OpenBus199Runnable(MainActivity activity){

        this.activity = activity;

    }

    @Override
    public void run() {

        // Create a new fragment showing the bus stops of bus 199
        Fragment fragment = new BusStopsFragment();
        Bundle args = new Bundle();
        // The route number goes into the fragment's arguments bundle, which Android keeps when the
        // fragment is recreated.
        args.putInt("bus_number", 199);
        fragment.setArguments(args);

        FragmentManager fragmentManager = activity.getFragmentManager();

        // replace removes whatever fragment sits in content_frame, and the tag lets it be found
        // later with findFragmentByTag.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "bus_stop_fragment").commit();

    }

}
