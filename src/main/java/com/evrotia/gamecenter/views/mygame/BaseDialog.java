/*
 * Base for app dialogs whose subclass supplies the body through createContentView, which onCreate
 * installs as the content view after sizing contentLayout to the shorter screen side minus 20
 * pixels; every dialog also ignores touches outside its window.
 */
package com.evrotia.gamecenter.views.mygame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.util.DensityUtils;

/**
 * 自定义对话框基类
 */
public abstract class BaseDialog extends Dialog {
	/**
	 * Subclasses must set this before onCreate runs; while it is null the width step is skipped.
	 */
	protected LinearLayout contentLayout;
	public Context context = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param theme
	 */
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BaseDialog(Context context) {
		this(context, R.style.Dialog);
		this.context = context;
	}

	/**
	 * 创建对话框内容部分
	 * 
	 * @return
	 */
	public abstract View createContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null view leaves the dialog without content and skips the width sizing too.
		View view = createContentView();
		if (null != view) {
			setContentWidth(contentLayout, context);
			setContentView(view);
		}

		// 点击对话框外部不能取消
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置内容部分宽度
	 * 
	 * @param contentLayout
	 * @param context
	 */
	private static void setContentWidth(LinearLayout contentLayout, Context context) {
		if (null != contentLayout) {
			int width;
			// Refreshes the cached screen size before it is read below.
			DensityUtils.init(context);
			// Taking the shorter side gives the same width in both orientations: on a 1080 by 1920
			// screen the width becomes 1080 - 20 = 1060.
			if (DensityUtils.screenWidth > DensityUtils.screenHeight) {
				width = DensityUtils.screenHeight;
			} else {
				width = DensityUtils.screenWidth;
			}
			// The layout must already have layout params; the width is written into that object in
			// place.
			ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
			params.width = width - 20;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

}
