/*
 * Supplies the navigation drawer's rows from the fixed TITLES array. Three positions are drawn as
 * section headers and the rest as items, each kind with its own layout. Recycled views carry a tag
 * saying which layout they hold, so getView only reuses a view of the matching kind.
 */
package com.fendelix.fendelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class DrawerAdapter extends BaseAdapter {
	public static final String[] TITLES = new String[] { "Personal",
			"Favourites", "Nearby", "Bus stops", "All stops",
			"Campus Loop - Red", "Campus Loop - Blue", "Campus Rider",
			"Campus Weekend Rider", "Public buses", "Settings", "Settings",
			"About" };

	private static final Integer HEADER_TAG = 0;
	private static final Integer ITEM_TAG = 1;
	private final Context context;

	public DrawerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only positions 0, 3 and 10 are headers; any other position returns null, which getView
	 * treats as an ordinary item.
	 */
	private String getTitle(int position) {
		return (position == 0 || position == 3 || position == 10 ? TITLES[position]
				: null);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final String title = getTitle(position);
		if (title != null) {
			// A recycled item view cannot show a header, so a new header layout is inflated when
			// the old view is missing or was tagged as an item.
			if (view == null || view.getTag() == ITEM_TAG) {
				view = LayoutInflater.from(context).inflate(R.layout.lv_header_layout, parent,
						false);
				view.setTag(HEADER_TAG);
			}
			((TextView) view.findViewById(R.id.lv_list_hdr))
					.setText(title);
		} else {
			// The same rule in reverse: a view tagged as a header is replaced by a freshly
			// inflated item layout.
			if (view == null || view.getTag() == HEADER_TAG) {
				view = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent,
						false);
				view.setTag(ITEM_TAG);
			}
			((TextView) view.findViewById(R.id.drawer_text))
					.setText(TITLES[position % TITLES.length]);
			View itemSeparator = view.findViewById(R.id.item_separator);
			// Position 9 is the last item before the header at 10, so its separator is hidden;
			// VISIBLE must be set in every other case because the view may be a recycled position
			// 9 row.
			if (position == 9) {
				itemSeparator.setVisibility(View.INVISIBLE);
			} else {
				itemSeparator.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	/**
	 * Headers are reported enabled as well, so they can be clicked like items.
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
