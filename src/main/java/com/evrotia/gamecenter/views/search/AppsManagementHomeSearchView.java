/*
 * Shows the search home screen: a search-history area and a grid of hot keywords, each with a
 * TabTipsView. refreshHistory reloads history through a LoadHistoryTask, and the clean button
 * clears it through a ClearHistoryTask; both tasks are given this view. showHotTags lays hot
 * keywords out three per row. This view is the click listener for the clean button and every
 * keyword cell, and onClick forwards history-button and hot-tag clicks to the listeners stored by
 * the two setters.
 */
package com.evrotia.gamecenter.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.game2324.DisplayUtil;
import com.evrotia.gamecenter.data.model.HotKeyInfo;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.views.DrawableTextView;

import java.util.List;

public class AppsManagementHomeSearchView extends FrameLayout implements
		View.OnClickListener {

	LinearLayout historyContainer;
	private LinearLayout hotContainer;

	private LayoutInflater inflater;

	private TabTipsView historyTips;
	private TabTipsView hotTips;

	private OnHistoryClickListener historyTabListener;

	private OnHotKeyClickListener hotTagListener;

	LinearLayout footerContainer;
	int paddingLarge = 0;
	int paddingSmall = 0;
	int paddingMedium = 0;

	/**
	 * Height in pixels of the line that createDivider places after each hot-keyword row; initViews
	 * converts it from 0.5 dp.
	 */
	private int dividerHeight = 0;

	public AppsManagementHomeSearchView(Context context) {
		super(context);
		initViews();
	}

	public AppsManagementHomeSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AppsManagementHomeSearchView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		paddingLarge = DisplayUtil.dip2px(getContext(), 10);
		paddingSmall = DisplayUtil.dip2px(getContext(), 5);
		paddingMedium = DisplayUtil.dip2px(getContext(), 9);

		dividerHeight = DisplayUtil.dip2px(getContext(), 0.5f);
		inflater = LayoutInflater.from(getContext());
		LayoutInflater.from(getContext()).inflate(
				R.layout.search_home_view, this, true);
		historyContainer = (LinearLayout) findViewById(R.id.historyContainerLL);
		hotContainer = (LinearLayout) findViewById(R.id.hotContainerLL);

		historyTips = (TabTipsView) findViewById(R.id.historyContainerTipsView);
		historyTips.hide();

		// The hot tips are hidden and then switched to loading, so the hot area starts out showing
		// loading; showHotTags never changes this tips view.
		hotTips = (TabTipsView) findViewById(R.id.hotContainerTipsView);
		hotTips.hide();
		hotTips.showLoading();
		findViewById(R.id.cleanHistoryBTN).setOnClickListener(this);
	}

	/**
	 * 刷新搜索历史
	 */
	public final void refreshHistory() {
		historyTips.showLoading();
		LoadHistoryTask loadDataBackTask = new LoadHistoryTask(
				AppsManagementHomeSearchView.this);
		loadDataBackTask.execute();
	}

	/**
	 * 显示热词标签
	 * 
	 * @param data
	 */
	public final void showHotTags(List data) {
		// Null or empty data keeps the previous grid; otherwise the grid is rebuilt from scratch.
		if (data == null || data.size() <= 0) {
			return;
		}
		hotContainer.removeAllViews();
		DrawableTextView tagItem1 = null;
		DrawableTextView tagItem2 = null;
		DrawableTextView tagItem3 = null;
		LinearLayout containerLinearLayout = null;
		View grid2LineView = null;
		// columnNum is the 1-based slot in the current row, and effectiveNum is the 1-based
		// position in data. A row is added once its third slot is filled or the last tag is
		// placed. With seven tags, rows hold tags 1-3 and 4-6, and tag 7 alone closes a third row
		// whose slots 2 and 3 stay empty and unclickable. Every added row, the last one included,
		// gets a divider.
		int columnNum = 1;
		int effectiveNum = 1;
		for (Object item : data) {
			HotKeyInfo tag = (HotKeyInfo) item;
			// A fresh row starts with all three cells unclickable, so only cells that receive a
			// tag respond to clicks.
			if (containerLinearLayout == null) {
				containerLinearLayout = (LinearLayout) inflater.inflate(
						R.layout.search_hot_key_oneline_container_view, null);
				tagItem1 = (DrawableTextView) containerLinearLayout
						.findViewById(R.id.hotKeyGrid1DTV);
				tagItem2 = (DrawableTextView) containerLinearLayout
						.findViewById(R.id.hotKeyGrid2DTV);
				tagItem3 = (DrawableTextView) containerLinearLayout
						.findViewById(R.id.hotKeyGrid3DTV);
				grid2LineView = (View) containerLinearLayout
						.findViewById(R.id.grid2LineView);

				tagItem1.setOnClickListener(this);
				tagItem1.setClickable(false);
				tagItem2.setOnClickListener(this);
				tagItem2.setClickable(false);
				tagItem3.setOnClickListener(this);
				tagItem3.setClickable(false);
			}
			switch (columnNum) {
			case 1:
				tagItem1.setText(tag.keyword);
				tagItem1.setTag(tag);
				tagItem1.setClickable(true);
				setTagIcon(tagItem1, tag.trend);
				break;
			case 2:
				tagItem2.setText(tag.keyword);
				tagItem2.setTag(tag);
				tagItem2.setClickable(true);
				setTagIcon(tagItem2, tag.trend);
				grid2LineView.setVisibility(View.VISIBLE);
				break;
			case 3:
				tagItem3.setText(tag.keyword);
				tagItem3.setTag(tag);
				tagItem3.setClickable(true);
				setTagIcon(tagItem3, tag.trend);
				break;
			}
			if (columnNum >= 3 || effectiveNum >= data.size()) {
				hotContainer.addView(containerLinearLayout);
				hotContainer.addView(createDivider());
			}
			if (columnNum >= 3) {
				columnNum = 1;
				containerLinearLayout = null;
			} else {
				columnNum++;
			}
			effectiveNum++;
		}
	}

	/**
	 * 设置热搜标签工具提示的监听器
	 * 
	 * @param listener
	 */
	public final void setHotTipsListener(OnClickListener listener) {
		hotTips.setTipsClickListener(listener);
	}

	/**
	 * 刷新热搜标签
	 */
	public final void refreshHot() {
		// Only switches the tips view to loading; the tags themselves arrive through showHotTags.
		hotTips.showLoading();
	}

	/**
	 * Trend -1 and trend 1 each get their own icon, while 0 and any other value share the default
	 * icon. The icon is always placed on the left.
	 */
	private void setTagIcon(DrawableTextView view, int type) {
		switch (type) {
		case -1:
			view.setCompoundDrawables(getContext().getResources().getDrawable(
					R.drawable.top_hot_tips_icon_l), null, null, null);
			break;
		case 1:
			view.setCompoundDrawables(getContext().getResources().getDrawable(
					R.drawable.top_hot_tips_icon_u), null, null, null);
			break;
		case 0:
		default:
			view.setCompoundDrawables(getContext().getResources().getDrawable(
					R.drawable.top_hot_tips_icon_f), null, null, null);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// 处理点击事件
		switch (v.getId()) {
		// The clean button starts a ClearHistoryTask for this view. The checks below still run for
		// every click, whichever case matched.
		case R.id.cleanHistoryBTN:
			ClearHistoryTask clearHistoryTask = new ClearHistoryTask(
					AppsManagementHomeSearchView.this);
			clearHistoryTask.execute();
			break;
		default:
			break;
		}

		// 历史搜索的点击处理
		if (historyTabListener != null && v instanceof Button
				&& v.getTag() != null
				&& "HistoryTabsBtn".equals(v.getTag().toString())) {
			// Reached only for a Button whose tag string is HistoryTabsBtn; the listener gets the
			// button's visible text.
			Button target = (Button) v;
			historyTabListener.onHistoryClick(target.getText().toString());
		}
		// 热搜标签的点击处理
		if (hotTagListener != null && v instanceof DrawableTextView
				&& v.getTag() != null
				&& v.getTag() instanceof HotKeyInfo) {
			// The HotKeyInfo tag is set by showHotTags, so only filled cells reach the listener;
			// with no listener set, the click is dropped.
			HotKeyInfo tag = (HotKeyInfo) v
					.getTag();
			hotTagListener.onHotKeyClick(tag);
		}

	}

	/**
	 * 历史搜索标签的点击监听器
	 * 
	 * @param listener
	 */
	public final void setHistoryTabListener(OnHistoryClickListener listener) {
		this.historyTabListener = listener;
	}

	/**
	 * 热搜标签的点击监听器
	 * 
	 * @param listener
	 */
	public final void setHotTagListener(OnHotKeyClickListener listener) {
		this.hotTagListener = listener;
	}

	/**
	 * Builds a full-width line dividerHeight pixels tall from the list-line drawable. It makes a
	 * new View on each call, since a single view cannot be added to a layout twice.
	 */
	private View createDivider() {
		View divider = new View(getContext());
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
		divider.setBackgroundResource(R.drawable.gomarket_listline);
		return divider;
	}

}
