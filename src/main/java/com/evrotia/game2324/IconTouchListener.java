package com.evrotia.game2324;

import android.view.MotionEvent;
import android.view.View;

/** 悬浮图标按下时缩小，抬起时还原；不消费事件，点击和拖动照常 */
class IconTouchListener implements View.OnTouchListener
{
	private final FloatLayout layout;

	IconTouchListener(FloatLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			layout.iconLayout.startAnimation(layout.showAnimation);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			layout.playHideAnimation();
			break;
		}
		return false;
	}
}
