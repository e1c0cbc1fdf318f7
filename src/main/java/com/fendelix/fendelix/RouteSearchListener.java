/*
 * Drives the stop search from the SearchView text. Each change switches the adapter's search mode
 * on or off, runs its filter and attaches an adapter to the list. When the text is cleared while
 * the search item is still expanded, a fresh adapter over the activity's full stop list is
 * attached in place of the filtered one.
 */
package com.fendelix.fendelix;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RouteSearchListener implements SearchView.OnQueryTextListener {

    final MainActivity activity;
    private final ExpandableListView routeList;
    private final BusRouteAdapter adapter;
    private final MainActivity hostActivity;

    RouteSearchListener(MainActivity activity, BusRouteAdapter adapter, ExpandableListView routeList, MainActivity hostActivity){
        this.activity = activity;
        this.adapter = adapter;
        this.routeList = routeList;
        this.hostActivity = hostActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit handling to the SearchView; all filtering happens on text
        // change.
        return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        LinearLayout emptyFrame=(LinearLayout)activity.findViewById(R.id.empty_frame);
        TextView emptyText=(TextView)emptyFrame.findViewById(R.id.empty_text);

        // Filter.filter runs in the background and publishes its results later, so the adapter is
        // attached here before the new visibleIndex arrives. The static searching flag is already
        // set, so the new adapter reads it too.
        try {
            // Search mode while there is a query: an empty one shows the list in its normal look
            adapter.setSearching(!TextUtils.isEmpty(newText));
            // Filter the original list
            adapter.getFilter().filter(newText);

            // If no more text is in the search, reset the list
            if (TextUtils.isEmpty(newText) && activity.optionsMenu.findItem(R.id.action_search).isActionViewExpanded())
                routeList.setAdapter(new BusRouteAdapter(hostActivity, activity.busList, activity.busData, activity.selectedStops, emptyFrame, activity.currentPage));
            else
                routeList.setAdapter(adapter);
            
        }
        catch (Exception e) {
            
            e.printStackTrace();
        }

        // Returning false lets the SearchView carry on with its own handling of the text change.
        return false;

    }

}
