package com.fendelix.fendelix;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

public class FavouriteClickListener implements View.OnClickListener {

    final BusRouteAdapter adapter;
    int s;

    public FavouriteClickListener(BusRouteAdapter adapter, int s){
        this.adapter = adapter;
        this.s = s;
    }

    @Override
    public void onClick(View v) {

        // Get the bus stop's favourite state and invert it
        Boolean favourite = ((BusStop) adapter.routes.get(s)).isFavourite();
        ((BusStop) adapter.routes.get(s)).setFavourite(!favourite);
        // Find the matching favourite bus stop
        SparseArray favs = (SparseArray)adapter.favourites.get("favourite");
        
        // Check if it was a favourite
        if(favourite) {
            for (int f=0; f < favs.size(); f++) {
        
                if ((int)((HashMap)favs.valueAt(f)).get("index") == s) {
                    // Remove this item from the favourites
                    ((SparseArray) adapter.favourites.get("favourite")).removeAt(f);
                    break;
                }
            }
        }
        else {
            HashMap<String, Integer> temp=new HashMap();
            temp.put("index", s);

            // Mark the bus stop as being favourite
            favs.append(favs.size() == 0 ? 0 : favs.keyAt(favs.size() - 1) + 1, temp);

            adapter.favourites.put("favourite", favs);
        }

        adapter.notifyDataSetChanged();

    }
}
