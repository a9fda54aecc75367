/*
 * Shows a list of category modules. The constructors inflate a layout, attach a CategoriesAdapter
 * to its ListView and add a CategoriesScrollListener that holds this container. setData passes the
 * node's item list to the adapter and keeps node.type as the page id, which getContainerType
 * returns. setPageVisible scrolls back to selectedPosition when the page is shown. Every
 * lifecycle, download and load callback in this class is empty.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

public class CategoriesListContainer extends LinearLayout implements ViewContainer {
	
	/**
	 * Package-visible, so other classes in this package can set it; it stays -1 until one of them
	 * does.
	 */
	int selectedPosition = -1;
	ListView listView;
	
	private CategoriesAdapter adapter;
	private Context context;
	private int pageId;
	
	public CategoriesListContainer(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public CategoriesListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.categories_list_view, this, true);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new CategoriesAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CategoriesScrollListener(this));
	}

	@Override
	public final void onPause() {
	}

	public final void onStop() {
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final void setData(LayoutNode node, boolean imageOnly) {
		// A null node keeps the previous items and page id.
		if (node != null) {
			this.pageId = node.type;
			adapter.setItems(node.itemList);
		}
	}

	@Override
	public final void refreshItems() {
		
	}

	public final void onListLoaded(List result) {
	}

	@Override
	public final void onTaskUpdate(DownloadTask dt) {
		
	}

	@Override
	public final void onEvent(String packageName, int downloadFlag) {
		
	}

	@Override
	public final void setPageVisible(boolean isShow) {
		// The scroll is skipped when the page is hidden or the list has no rows yet.
		if (isShow && listView != null && listView.getCount() > 0) {
			listView.setSelection(selectedPosition);
		}
	}
	
	@Override
	public final void onResume() {
		
	}

	public final void onLoadMore() {
		
	}

	public final void onError() {
	}

	public final void onCancel() {
	}

	public final void onFinish() {
	}

	public final void onStart() {
	}

	@Override
	public final int getContainerType() {
		return pageId;
	}

}
