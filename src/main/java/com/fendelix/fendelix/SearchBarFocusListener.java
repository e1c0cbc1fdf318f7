/*
 * When the search field loses focus, this collapses the search action view and empties the query
 * without submitting it.
 */
package com.fendelix.fendelix;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

class SearchBarFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;
    private final MenuItem searchItem;
    private final SearchView searchView;

    SearchBarFocusListener(MainActivity activity, MenuItem searchItem, SearchView searchView){
        this.activity = activity;
        this.searchItem = searchItem;
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // If the search bar is no longer focused
        if (!hasFocus) {
            // Collapsing first and then clearing the text means the empty query reaches the text
            // listener, which puts the list back in its normal look.
            android.support.v4.view.MenuItemCompat.collapseActionView(searchItem);
            // Clear the search query
            searchView.setQuery("", false);
        }

    }
}
