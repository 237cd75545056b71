/*
 * Shared base for the app list adapters: it keeps the list, the row layout id and a
 * LayoutInflater, and answers count, item and id straight from that list.
 */
package com.talvelor.what.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseAppAdapter extends ArrayAdapter {
	protected LayoutInflater inflater;
	protected List items;
	protected int resource;

	public BaseAppAdapter(Context context, int textViewResourceId, List apps) {
		super(context, textViewResourceId, apps);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The same list object passed to ArrayAdapter is kept, so later changes to it show up in
		// getCount and getItem.
		items = apps;
		resource = textViewResourceId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place in the list, not the
		// app.
		return position;
	}

}
