/*
 * Lets the search action view open freely and, when it collapses, ends search mode on the list
 * MainActivity last stored, before letting the collapse go ahead.
 */
package com.fendelix.fendelix;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class ActionMenuListener implements MenuItemCompat.OnActionExpandListener {

    final MainActivity activity;

    ActionMenuListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the action view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Leave search mode as the search view's close does
        new SearchCollapseListener(activity, MainActivity.expandableListView).onClose();
        return true;
    }

}
