/*
 * Shows a one-line message as a floating overlay window at the top centre of the screen,
 * independent of any activity layout. initView inflates the layout and prepares the window
 * parameters once. showMessage colours part of the text, adds the view to the window manager and
 * queues message 101 on the handler with a 2000 ms delay; hide removes the view again. The shown
 * flag pairs each addView with one removeView. startFadeOut animates only the inner container, so
 * the window stays attached until hide runs.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;

/**   
 * 类名称: ClearRAMFloatView 
 * 类描述：清理内存提约
 */
public class ClearRAMFloatView extends FrameLayout {
	/**
	 * Package-private so that the static startFadeOut can animate it.
	 */
	View containerView;
	private TextView messageView;
	WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private Handler handler = new FloatViewHandler(this);
	private Context context;
	/**
	 * True from addView in showMessage until removeView in hide; the window manager throws when
	 * the same view is added twice or when a view that is not attached is removed.
	 */
	private boolean shown;

	public ClearRAMFloatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ClearRAMFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ClearRAMFloatView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// 填充view
		LayoutInflater.from(context).inflate(R.layout.clear_ram_floatvew_layout, this, true);
		containerView = findViewById(R.id.containerView);
		messageView = (TextView) findViewById(R.id.floatShowMsgTV);

		// "window" is the value of Context.WINDOW_SERVICE.
		windowManager = (WindowManager) this.getContext().getSystemService("window");

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// Not focusable and not touch-modal: the overlay never takes key focus, and touches
		// outside it pass to the windows behind.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		layoutParams.x = 0;
		layoutParams.y = 0;
	}

	/**
	 * <br>
	 * 功能简述:显示内存提约
	 * 
	 * @param msg
	 */
	public final void showMessage(String msg)
	{
		if (!shown) {
			// 设置文本
			SpannableStringBuilder style = new SpannableStringBuilder(msg);
			// Colours the text between the two markers. Example: for "清理了120MB内存", sStart is 0 + 3
			// = 3 and sEnd is 8, so "120MB" gets the colour.
			int sStart = msg.indexOf("清理了") + "清理了".length();
			int sEnd = msg.indexOf("内存");
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5400")), sStart, sEnd,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			messageView.setText(style);

			// 显示
			this.setVisibility(View.VISIBLE);
			windowManager.addView(this, layoutParams);

			// 2s延时消失
			shown = true;
			// Calls made while the message is up are ignored, so a second showMessage does not
			// restart the 2000 ms delay.
			handler.sendEmptyMessageDelayed(101, 2000);
		}
	}
	public final void hide()
	{
		if (shown) {
			this.setVisibility(View.GONE);
			windowManager.removeView(this);
			shown = false;
		}
	}

	/**
	 * 淡出提示视图
	 */
	static void startFadeOut(ClearRAMFloatView view) {
		// Fades from fully opaque to transparent over 1000 ms; FadeOutListener is given the float
		// view itself.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000);
		animation.setAnimationListener(new FadeOutListener(view));
		view.containerView.startAnimation(animation);
	}
}
