/*
 * Runnable that sets a fixed "No results found!" message on the given text view when it runs.
 */
package com.fendelix.fendelix;

import android.widget.TextView;

class NoResultsRunnable implements Runnable{

    final BusRouteAdapter adapter;
    private final TextView emptyText;

    NoResultsRunnable(BusRouteAdapter adapter, TextView emptyText){

        this.adapter = adapter;
        
        this.emptyText = emptyText;

    }

    @Override
    public void run() {
        // This changes a view, which Android allows only on the UI thread, so post this runnable
        // there.
        emptyText.setText("No results found!");
    }

}
