/*
 * Hint panel with two states inflated from one layout: an error block with a message and a refresh
 * button, and a progress block. showError and showProgress each show one block and hide the other,
 * and hideAll hides both. TabManageView switches the panel's own visibility and picks a state, as
 * in setTabData's empty case and in clearTabs.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;

/**
 * 界面提示view：加载中或出错重试
 */
public class TabTipsView extends LinearLayout {
	private Context context;
	private LinearLayout errorLayout;
	private Button refreshButton;
	private TextView errorText;
	private LinearLayout progressLayout;

	public TabTipsView(Context context) {
		super(context);
		initView(context);
	}

	public TabTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化view
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.gomarket_recomm_appsmanagement_nodata_tip_full, this, true);
		errorLayout = (LinearLayout) findViewById(R.id.layout_error);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		errorText = (TextView) findViewById(R.id.error_tip);
		progressLayout = (LinearLayout) findViewById(R.id.layout_progress_bar);
		// Starts with both blocks hidden, so a new panel shows neither state until told to.
		hideAll();
	}

	/**
	 * 显示错误提示
	 * 
	 * @param str
	 *            提示文字
	 * @param listener
	 *            刷新按钮监听器
	 */
	public final void showError(String str, View.OnClickListener listener) {
		errorLayout.setVisibility(VISIBLE);
		progressLayout.setVisibility(GONE);
		// A null or empty message keeps the text already shown, whether from the layout or an
		// earlier call.
		if (!TextUtils.isEmpty(str)) {
			errorText.setText(str);
		}
		// Replaces any earlier listener on the button; passing null leaves the button with no
		// click listener.
		refreshButton.setOnClickListener(listener);
	}

	/**
	 * 显示正在加载界面
	 */
	public final void showProgress() {
		errorLayout.setVisibility(GONE);
		progressLayout.setVisibility(VISIBLE);
	}

	/**
	 * 隐藏所有提示
	 */
	public final void hideAll() {
		errorLayout.setVisibility(GONE);
		progressLayout.setVisibility(GONE);
	}
}
