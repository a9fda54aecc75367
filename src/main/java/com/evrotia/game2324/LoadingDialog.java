package com.evrotia.game2324;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 加载框：转圈和一行提示 */
public class LoadingDialog extends Dialog
{
	private TextView tvMsg = null;

	public LoadingDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = DisplayUtil.dip2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		tvMsg = new TextView(context);
		tvMsg.setPadding(padding, 0, 0, 0);
		layout.addView(tvMsg);
		setContentView(layout);
	}

	public void setMsg(String msg)
	{
		tvMsg.setText(msg);
	}
}
