/*
 * Builds one GameCircleContentItem per circle post and gives each the adapter's list type, action
 * listener, statistics position and whether to show the circle. setData changes the posts and the
 * list type together, so the next redraw rebuilds every row with the new type.
 */
package com.evrotia.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.gamecenter.gamecircle.GameCircleContentItem;
import com.evrotia.gamecenter.gamecircle.OrderActionListener;
import com.evrotia.gamecenter.model.GameContentInfo;
import com.evrotia.gamecenter.model.ListType;

import java.util.List;

/**
 * Rows of circle posts (GameContentInfo), each a GameCircleContentItem of the list's type; position
 * is the statistics position the rows report.
 */
public class OrderListAdapter extends BaseAdapter {
	private final Context context;
	private final int position;
	private final OrderActionListener listener;
	/**
	 * May be null, which counts as no rows.
	 */
	private List items;
	private ListType listType;
	/**
	 * True by default. Only initialize turns it off, and no call here turns it back on.
	 */
	private boolean showCircleInfo = true;

	public OrderListAdapter(Context context, int position, List items, ListType listType,
			OrderActionListener listener) {
		this.context = context;
		this.position = position;
		this.items = items;
		this.listType = listType;
		this.listener = listener;
	}

	/** For the list of one circle's posts: the rows leave out the circle they belong to. */
	public void initialize() {
		showCircleInfo = false;
	}

	public void setData(List items, ListType listType) {
		this.items = items;
		this.listType = listType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The row index doubles as the id.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A row is made anew: the post's pictures or game are added to it, not replaced.
		GameCircleContentItem item = new GameCircleContentItem(context);
		// All settings reach the item before setContent hands it the post.
		item.setContentType(listType);
		item.setListener(listener);
		// The adapter-wide statistics position, the same for every row, not the row index.
		item.setPosition(position);
		item.setShowCircleInfo(showCircleInfo);
		item.setContent((GameContentInfo) items.get(index));
		return item;
	}
}
