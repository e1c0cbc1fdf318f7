/*
 * On closing the search view, this turns off the current adapter's search mode and asks the list
 * to redraw from the full stop index.
 */
package com.fendelix.fendelix;

import android.support.v7.widget.SearchView;
import android.widget.ExpandableListView;

class SearchCollapseListener implements SearchView.OnCloseListener {

    final MainActivity activity;
    private final ExpandableListView routeList;

    SearchCollapseListener(MainActivity activity, ExpandableListView routeList){

        this.activity = activity;
        this.routeList = routeList;

    }

    @Override
    public boolean onClose() {
        // Leave search mode and refresh the list
        ((BusRouteAdapter)routeList.getExpandableListAdapter()).setSearching(false);
        ((BusRouteAdapter)routeList.getExpandableListAdapter()).notifyDataSetChanged();
        // Returning false lets the SearchView also run its default close behaviour.
        return false;
    }

}
