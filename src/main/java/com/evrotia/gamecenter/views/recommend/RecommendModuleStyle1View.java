/*
 * A four-cell recommendation row. The TableItem cells are stored in itemViews in layout order, and
 * that order is the only link between a cell and an app. bindItems gives item i to cell i, and
 * onClick finds the tapped cell's position with indexOf and opens the app at the same position
 * through ImageLoader.openApp.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendModuleStyle1View extends LinearLayout implements View.OnClickListener {

	private ArrayList itemViews; // TableItem list
	private List items; // AppInfo list
	private Context context;

	public RecommendModuleStyle1View(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public RecommendModuleStyle1View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		layoutInflater.inflate(R.layout.recommend_module_style_1_layout, this, true);

		// The order of the add calls below sets the cell-to-item index mapping used by both
		// bindItems and onClick.
		itemViews = new ArrayList();

		TableItem item1 = (TableItem) findViewById(R.id.table_item1);
		TableItem item2 = (TableItem) findViewById(R.id.table_item2);
		TableItem item3 = (TableItem) findViewById(R.id.table_item3);
		TableItem item4 = (TableItem) findViewById(R.id.table_item4);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		itemViews.add(item1);
		itemViews.add(item2);
		itemViews.add(item3);
		itemViews.add(item4);
	}

	/**
	 * Bind a appInfo list to bind the View in RecommendModuleStyle1View.
	 * 
	 * @param appInfoList
	 *            AppInfo List show in this module
	 */
	public final void bindItems(List appInfoList) {
		// A null list keeps the previous items. Apps beyond the fourth are stored but never shown;
		// for example, 6 apps fill cells 0 to 3. With fewer than four apps, the remaining cells
		// keep what they showed before.
		if (appInfoList != null) {
			this.items = appInfoList;
			if (items != null && items.size() > 0) {
				int size = items.size();
				for (int i = 0; i < size; ++i) {
					if (i < itemViews.size()) {
						AppInfo appInfo = (AppInfo) items.get(i);
						((TableItem) itemViews.get(i)).setAppInfo(appInfo);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// indexOf returns -1 for a view that is not one of the cells. The size check skips cells
		// with no bound item; for example, with 2 items a tap on cell index 2 is ignored.
		int index = itemViews.indexOf(v);
		if (index != -1 && items != null && index < items.size()) {
			AppInfo info = (AppInfo) items.get(index);
			ImageLoader.openApp(context, info);
		}
	}

}
