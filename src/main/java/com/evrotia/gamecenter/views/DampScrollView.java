/*
 * ScrollView that stretches a header image while the user drags down and springs it back on
 * release. A touch down records the image's bottom and height. Each move sets the image height
 * from the drag distance divided by 2.5, within a 200 px band. Release starts a 500 ms Scroller
 * run that computeScroll applies frame by frame until the image is back at its recorded height.
 * With no header image, touches pass through unchanged.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * <br>功能简述:ScrollView上下滑动效果阻尼控件
 */
public class DampScrollView extends ScrollView {

	private Scroller scroller;
	private int topLimit, originHeight;
	private float downY, currentY;
	private ImageView headerImage;
	private DragState dragState;
	private boolean flinging;
	
	public DampScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	public DampScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// While the spring-back runs, events go straight to the ScrollView's own onTouchEvent
		// rather than being dispatched to children.
		if (!scroller.isFinished()) return super.onTouchEvent(e);
		if (headerImage == null) return super.dispatchTouchEvent(e);
		currentY = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			topLimit = headerImage.getBottom();
			originHeight = headerImage.getHeight();
			downY = currentY;
			dragState = new DragState(this, headerImage.getLeft(), headerImage.getBottom());
			break;
		case MotionEvent.ACTION_UP:
			flinging = true;
			// Scrolls from the current left and bottom to x 0 and y originHeight. Example: bottom
			// 400 and originHeight 300 give a dy of -100 over 500 ms.
			scroller.startScroll(headerImage.getLeft(), headerImage.getBottom(), 0 - headerImage.getLeft(), originHeight - headerImage.getBottom(), 500);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if(!headerImage.isShown() || headerImage.getTop() < 0) break;
			if(dragState != null){
				// 按阻尼系数拉伸图片高度
				int top = (int) (dragState.startTop + (currentY - downY) / 2.5f);
				if (top >= topLimit && top <= headerImage.getBottom() + 200) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headerImage.getWidth(), top);
					headerImage.setLayoutParams(lp);
				}
			}
			flinging = false;
			break;
		}
		return super.dispatchTouchEvent(e);
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
            int y = scroller.getCurrY();
			// Lays the image out directly at the interpolated size each frame; the layout params
			// are updated as well only while flinging and y stays above 200.
			headerImage.layout(0, 0, x + headerImage.getWidth(), y);
			invalidate();
			if (scroller.isFinished() || !flinging) return;
			if(y > 200){
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headerImage.getWidth(), y);
				headerImage.setLayoutParams(lp);
			}
		}
		
	}

}
