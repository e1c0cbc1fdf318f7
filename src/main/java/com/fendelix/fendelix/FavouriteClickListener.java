package com.fendelix.fendelix;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

/**
 * Flips a stop's favourite flag and keeps the "favourite" SparseArray in busData in step with it.
 */
public class FavouriteClickListener implements View.OnClickListener {

    final BusRouteAdapter adapter;
    int stopIndex;

    /**
     * stopIndex indexes busStops, not the list, so it still points to the right stop while
     * filtering moves positions.
     */
    public FavouriteClickListener(BusRouteAdapter adapter, int stopIndex){
        this.adapter = adapter;
        this.stopIndex = stopIndex;
    }

    @Override
    public void onClick(View v) {

        // Get the bus stop's favourite state and invert it
        Boolean favourite = ((BusStop) adapter.busStops.get(stopIndex)).isFavourite();
        ((BusStop) adapter.busStops.get(stopIndex)).setFavourite(!favourite);
        // Find the matching favourite bus stop
        SparseArray favs = (SparseArray)adapter.busData.get("favourite");
        
        // Check if it was a favourite
        if(favourite) {
            // Removes only the first entry whose "index" equals stopIndex.
            for (int f=0; f < favs.size(); f++) {
        
                if ((int)((HashMap)favs.valueAt(f)).get("index") == stopIndex) {
                    // Remove this item from the favourites
                    ((SparseArray) adapter.busData.get("favourite")).removeAt(f);
                    break;
                }
            }
        }
        else {
            // The new key is one past the last key, so append keeps keys ascending. For example,
            // keys 0, 1 and 4 give 5, and an empty array gives 0.
            HashMap<String, Integer> temp=new HashMap();
            temp.put("index", stopIndex);

            // Mark the bus stop as being favourite
            favs.append(favs.size() == 0 ? 0 : favs.keyAt(favs.size() - 1) + 1, temp);

            adapter.busData.put("favourite", favs);
        }

        // Redraws the rows so the star matches the new state.
        adapter.notifyDataSetChanged();

    }
}
