package com.fendelix.fendelix;

import android.util.SparseArray;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so the
 * adapter's index only changes on the UI thread.
 */
class RouteFilter extends Filter{
    
    final BusRouteAdapter adapter;
    SparseArray filtered=new SparseArray();
    
    RouteFilter(BusRouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // The three lists are aligned with positions in sourceIndex. Entry i of each list belongs
        // to the same stop.
        ArrayList tempDataNames = new ArrayList(), tempDataZones = new ArrayList(), tempDataCodes = new ArrayList();
        int i;
        String names, zones, codes, stopId, stopUrl;

        // Repopulate the arrays
        for(i=0; i<adapter.sourceIndex.size(); i++) {
            tempDataNames.add(((BusStop) adapter.busStops.get(adapter.indexAt(i, false))).getName());
            tempDataZones.add(((BusStop) adapter.busStops.get(adapter.indexAt(i, false))).getZone());

            stopId = ((BusStop) adapter.busStops.get(adapter.indexAt(i, false))).getStopId();
            stopUrl = ((BusStop) adapter.busStops.get(adapter.indexAt(i, false))).getStopUrl();

            // If there is no bus stop url, use the old stopid
            if (stopUrl.equals("0"))
                stopUrl = stopId;

            tempDataCodes.add(stopUrl);
        }

        // If nothing was entered to filter with
        if (constraint == null || constraint.length() == 0)            
            filtered=adapter.sourceIndex;
        else {
            // Use a temporary SparseArray so that it can be later saved on the visibleIndex
            SparseArray tempFilteredArray=new SparseArray();

            // Lowercased once here and stored for highlighting in getGroupView. Stop codes are
            // compared without lowercasing.
            String filterString = constraint.toString().toLowerCase();
            adapter.query = filterString;

            // e gives dense keys 0, 1, 2 and so on, so keys in the filtered array equal their
            // positions.
            int length = tempDataNames.size(), e=0;

            // Loop through the bus stops and find the bus stops that match the filter
            for (i = 0; i < length; i++) {
                // For bus stop names
                names = ((String) tempDataNames.get(i)).toLowerCase();
                // For stop zones
                zones = ((String) tempDataZones.get(i)).toLowerCase();
                // For stop ids
                codes = (String) tempDataCodes.get(i);

                // If matching names were found
                // By comparing the entered filter with the names in the route list
                if (names.startsWith(filterString) || zones.startsWith(filterString) || codes.startsWith(filterString)
                    || names.indexOf(filterString)!=-1 || zones.indexOf(filterString)!=-1 || codes.indexOf(filterString)!=-1) {
                    zones.indexOf(filterString);

                    // Save it to the temporary filtered array
                    tempFilteredArray.append(e++, adapter.sourceIndex.valueAt(i));
                }
            }

            filtered=tempFilteredArray;
        }
        
        // An empty constraint returns sourceIndex itself, not a copy.
        results.values = filtered;
        results.count = filtered.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        SparseArray filtered = (SparseArray) results.values;
        // resultCount is static and shared by every adapter.
        adapter.resultCount = results.count;
        // Means there were matches
        if (results.count > 0) {
            // Tell the UI that something has changed
            for (int l = 0; l < results.count; l++) {
                // If not searching and results are present
                if(!adapter.searching) {
                    // When not searching, the full list is restored whatever the filter found.
                    adapter.visibleIndex = adapter.sourceIndex;
                }
                
                else {
                    // Save the new visibleIndex for correctly matching list items to their new indexes
                    adapter.visibleIndex = filtered;
                }
            }
            
            adapter.notifyDataSetChanged();
        }
        else {
            // Means there are no matching bus stops filter
            adapter.visibleIndex=new SparseArray();
            adapter.notifyDataSetChanged();
        }
    }
    
}
