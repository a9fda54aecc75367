/*
 * Shows up to four security-check labels in a horizontal row. Unlike its sibling views, it extends
 * LinearLayout directly and has no collapsible frame. initViews sets the orientation, background
 * and left margin. setItems replaces the children with one inflated DrawableTextView per
 * SecurityInfo of type 1.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.SecurityInfo;

import java.util.List;

/**
 * 任务的view（安全检测)
 */
public class AppDetailItemSecurityView extends LinearLayout {
	private int leftMargin = 0;
	private LayoutInflater inflater;
	private Context context;

	public AppDetailItemSecurityView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public AppDetailItemSecurityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public AppDetailItemSecurityView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(getResources().getColor(
				R.color.app_detailed_data_security_item_nor));
		setGravity(16);
		// Each label gets this dimension as its left margin; its other margins are zero.
		leftMargin = (int) context.getResources().getDimension(
				R.dimen.app_detailed_item_top_margin_left);
	}

	/*
	 * 设置安全检测等
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void setItems(List paramList) {
		// A null or empty list returns before removeAllViews, so the old labels stay.
		if (paramList == null || paramList.size() <= 0) {
			return;
		}
		removeAllViews();
		final List<SecurityInfo> securitys = paramList;
		// count starts at 1 and rises with each type-1 item. After four labels it reaches 5, and
		// every later item is skipped. Items of other types never raise it.
		int count = 1;
		for (SecurityInfo security : securitys) {
			if (count > 4) {
				continue;
			}
			// 最多显示4个类型为1的项
			switch (security.type) {
			case 1:
				count++;
				DrawableTextView topItemView = (DrawableTextView) inflater
						.inflate(R.layout.app_security_top_item, null);
				topItemView.setText(security.text);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(leftMargin, 0, 0, 0);
				topItemView.setLayoutParams(params);
				addView(topItemView);
				break;
			default:
				break;
			}
		}
	}
}
