/*
 * Keeps the toolbar title in step with the navigation drawer: the activity's drawer title is shown
 * while the drawer is open and its page title once it closes. Each change invalidates the options
 * menu, so its items are prepared again for the new state.
 */
package com.fendelix.fendelix;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
    
    /**
     * The MainActivity whose title fields and action bar are used; it is kept separately from the
     * Activity handed to the superclass.
     */
    final MainActivity activity;
    
    DrawerToggle(MainActivity activity, Activity mActivity, DrawerLayout mDrawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, int mDrawerShadowRes){
        
        super(mActivity, mDrawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes, mDrawerShadowRes);
        
        this.activity = activity;
        
    }
    
    @Override
    public void onDrawerOpened(View drawerView) {
        
        this.activity.getSupportActionBar().setTitle(activity.mDrawerTitle);
        // Creates call to onPrepareOptionsMenu()
        activity.invalidateOptionsMenu();
        
    }
    
    @Override
    public void onDrawerClosed(View drawerView) {
        
        this.activity.getSupportActionBar().setTitle(activity.mTitle);
        // Creates call to onPrepareOptionsMenu()
        activity.invalidateOptionsMenu();
        
    }
    
}
