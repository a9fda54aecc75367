/*
 * Binds circle data to CircleInfoItem rows. setData swaps the whole list and asks the list to
 * redraw.
 */
package com.evrotia.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.gamecenter.gamecircle.CircleInfoItem;
import com.evrotia.gamecenter.model.circle.CircleInfo;

import java.util.List;

/**
 * Rows of circles (CircleInfo), each a CircleInfoItem.
 */
public class CircleAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Replaced, not copied, by setData, and it may be null.
	 */
	private List circles;

	public CircleAdapter(Context context, List circles) {
		this.context = context;
		this.circles = circles;
	}

	public void setData(List circles) {
		this.circles = circles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return circles == null ? 0 : circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a CircleInfoItem; any other view is dropped
		// and a new item built.
		CircleInfoItem item = convertView instanceof CircleInfoItem ? (CircleInfoItem) convertView
				: new CircleInfoItem(context);
		item.setCircle((CircleInfo) circles.get(position));
		return item;
	}
}
