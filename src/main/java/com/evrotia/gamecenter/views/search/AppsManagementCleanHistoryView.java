/*
 * Shows a clean-history button inside a relative layout that either constructor inflates into this
 * view. The search page adds it as a non-selectable footer of the history list, wires its click
 * through setOnCleanClickListener, and toggles it with showView and hideView.
 */
package com.evrotia.gamecenter.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gau.go.game2324.R;

/**
 * 应用游戏搜索历史记录页清理历史记录View
 * 
 */
public class AppsManagementCleanHistoryView extends RelativeLayout {
	/**
	 * 清理按钮
	 */
	private Button cleanButton = null;
	private RelativeLayout historyLayout = null;

	public AppsManagementCleanHistoryView(Context context) {
		super(context);

		init(context);
	}

	public AppsManagementCleanHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root and attach set to true makes the layout's views
		// children of this view, so the findViewById calls below can find them.
		inflater.inflate(R.layout.gomarket_appcenter_clean_search_history_view,
				this, true);

		cleanButton = (Button) findViewById(R.id.clean_history_button);
		historyLayout = (RelativeLayout) findViewById(R.id.clean_history_relativelayout);
	}

	/**
	 * 设置按钮点击事件
	 */
	public final void setOnCleanClickListener(View.OnClickListener l) {
		if (cleanButton != null) {
			cleanButton.setOnClickListener(l);
		}
	}
	public final void hideView(){
		setVisibility(GONE);
		cleanButton.setVisibility(GONE);
		historyLayout.setVisibility(GONE);
	}
	public final void showView(){
		setVisibility(VISIBLE);
		cleanButton.setVisibility(VISIBLE);
		historyLayout.setVisibility(VISIBLE);
	}
}
