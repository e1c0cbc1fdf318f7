/*
 * Keeps the views of one list row so the adapter can fill them again without looking each one up.
 */
package com.fendelix.fendelix;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    
    final BusRouteAdapter adapter;
    
    TextView title, description, eta, secondEta, dist;
    ImageView favorite, stripe;
    LinearLayout  hiddenPanel;
    RelativeLayout loadingPanel, loadingPanel2;
    /**
     * Index of the list item that these views currently show.
     */
    int position;
    
    ViewHolder(BusRouteAdapter adapter){
        
        this.adapter = adapter;
        
    }
    
}
