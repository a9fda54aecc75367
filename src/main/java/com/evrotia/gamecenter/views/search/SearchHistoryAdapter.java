/*
 * Backs the history list with SearchHistoryItem rows capped at 20. replaceItems swaps in the whole
 * list of locally stored history. addItems appends only keywords not already present, merging
 * server suggestions after it. Each row shows an icon chosen by item type and carries its item as
 * the view tag, which HistoryItemClickListener reads.
 */
package com.evrotia.gamecenter.views.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * <br>
 * 类描述:搜索历史记录适配器<br>
 * 
 * 
 */
public final class SearchHistoryAdapter extends BaseAdapter {

	/**
	 * 历史记录集合
	 */
	private List items;
	/**
	 * 最大数
	 */
	private final int maxItems = 20;
	/**
	 * context
	 */
	private Context context = null;
	/**
	 * 视图构建器
	 */
	private LayoutInflater inflater = null;

	public SearchHistoryAdapter(Context context) {
		this.items = new ArrayList();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}
	/**
	 * @param 位置
	 * @return 位置对应项
	 */
	public final Object getItem(int position) {
		// An out-of-range position is caught and gives null instead of throwing.
		try {
			Object o = this.items.get(position);
			return o;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final long getItemId(int position) {

		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// An out-of-range position returns the recycled view untouched, which can be null.
		if ((position < 0) || (position >= this.items.size()))
			return convertView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gomarket_appgame_search_history_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.appgame_search_history_icon);
		TextView textView = (TextView) convertView.findViewById(R.id.appgame_search_history_text);
		
		SearchHistoryItem item = (SearchHistoryItem) this.items.get(position);
		// SearchTextWatcher gives type 34521 to locally stored history, and SearchResultRunnable
		// gives type 34522 to server keys. Any other type shows no icon.
		if (item.type == 34521) {
			imageView.setImageResource(R.drawable.gomarket_appgame_search_history_icon);
		} else if (item.type == 34522) {
			imageView.setImageResource(R.drawable.gomarket_appgame_search_index_icon);
		} else {
			imageView.setImageDrawable(null);
		}
		textView.setText(item.text);
		convertView.setTag(item);
		return convertView;
	}

	/**
	 * 替换历史纪录对象
	 * 
	 * @param items
	 *            SearchHistoryItem集合
	 */
	public final void replaceItems(List items) {
		this.items.clear();
		if (items != null) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				SearchHistoryItem each = (SearchHistoryItem) iterator.next();
				this.items.add(each);
			}
		}
		// Only the first 20 are kept, so items past the cap are dropped.
		if (this.items.size() > this.maxItems) {
			this.items = this.items.subList(0, this.maxItems);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加历史对象
	 */
	public final void addItems(List items) {
		if (items != null) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				SearchHistoryItem each = (SearchHistoryItem) iterator.next();
				boolean fit = true;
				// Duplicates are matched by trimmed text against the whole list, including items
				// added earlier in this call. A batch with repeats therefore adds each keyword
				// once.
				for (Iterator localIterator2 = this.items.iterator(); localIterator2.hasNext();) {
					SearchHistoryItem exist = (SearchHistoryItem) localIterator2.next();
					if (exist.text.trim().equals(each.text.trim())) {
						fit = false;
						break;
					}
				}
				
				if (fit) {
					this.items.add(each);
				}
			}
			// Truncation keeps the front, so new items lose out: 15 existing plus 10 new distinct
			// items make 25, and only the first 5 new ones stay.
			if (this.items.size() > this.maxItems) {
				this.items = this.items.subList(0, this.maxItems);
			}
			// A null list changes nothing and sends no notification.
			notifyDataSetChanged();
		}
	}
}
