/*
 * Handles a tap in the navigation drawer list. When the position is below 11 it records it as
 * MainActivity's shared current page, and in every case it then asks the activity to select that
 * page.
 */
package com.fendelix.fendelix;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements

AdapterView.OnItemClickListener {
	final MainActivity activity;

	DrawerItemClickListener(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// Positions 11 and above still reach selectPage but leave currentPage unchanged. For
		// example, a tap at position 12 keeps the previously recorded page.
		if (position < 11) {
			MainActivity.currentPage = position;
		}

		activity.selectPage(position);

	}
}
