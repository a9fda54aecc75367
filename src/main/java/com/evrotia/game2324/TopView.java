package com.evrotia.game2324;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 网页上方的标题栏：左边“返回”（网页后退），右边“关闭” */
public class TopView extends LinearLayout
{
	private TextView tvLeft = null;

	private TextView tvRight = null;

	public TopView(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xff2a6fb0);
		int padding = DisplayUtil.dip2px(context, 10);

		tvLeft = createText(context, "返回", padding);
		tvLeft.setVisibility(GONE);
		addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView tvTitle = createText(context, "2324游戏", padding);
		tvTitle.setGravity(Gravity.CENTER);
		addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		tvRight = createText(context, "关闭", padding);
		addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createText(Context context, String text, int padding)
	{
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setPadding(padding, padding, padding, padding);
		return tv;
	}

	public TextView getTvLeft()
	{
		return tvLeft;
	}

	public TextView getTvRight()
	{
		return tvRight;
	}
}
