/*
 * Ticker that shows one line of text at a time and advances to the next one every five seconds.
 * setTexts fills a ViewAnimator, inflated from a layout, with single-line, end-ellipsized text
 * views and picks the in and out animations. A Handler message drives each step and reschedules
 * itself. Nothing advances until setPageVisible(true) sets the scrolling flag; onPause or
 * setPageVisible(false) removes the pending message. The other container callbacks are empty.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;

public class ScrollText extends LinearLayout implements ViewContainer {
	ViewAnimator flipper;
	private Context context;
	
	/**
	 * What-code of the only message this view posts; scheduling and cancelling both match on it.
	 */
	private final int messageWhat = 1;
	/**
	 * Chooses the animation pair in setTexts: 0 push up, 1 push left, 2 fade, any other value
	 * hyperspace. It starts at 0.
	 */
	private int animationType = 0;
	private int textColor = android.graphics.Color.BLACK;
	/**
	 * 0 keeps the TextView's default size; only a positive pixel value is applied.
	 */
	private int textSize = 0;
	/**
	 * Gate for the step loop; it stays false until setPageVisible(true).
	 */
	private boolean scrolling = false;
	
	public ScrollText(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public ScrollText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textSlider);      
		// Attribute 0 is the color: a resource id is resolved through resources, otherwise a
		// literal color is read, falling back to a color resource.
		int v = a.getResourceId(0, 0); 
		if(v > 0){
			textColor = context.getResources().getColor(v);  
		}else{
			textColor = a.getColor(0, context.getResources().getColor(R.color.app_detailed_data_packet_list_item_nor));
		}
		// Attribute 1 is the size, resolved the same way; getDimension is truncated to whole
		// pixels, and a missing value leaves 0.
		v = a.getResourceId(1, 0);
		if(v > 0){
			textSize = context.getResources().getDimensionPixelSize(v);
		}else{
			textSize = (int)a.getDimension(1, 0);
		}
		a.recycle();
		
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.scrolltext, this, true);
        flipper = (ViewAnimator) findViewById(R.id.viewFlipper);
	}
	
	public final void setTexts(String[] texts) {
		// An empty array changes nothing. Each call appends views and does not remove the earlier
		// ones.
		if (texts.length > 0) {
       	 	for (int i = 0; i < texts.length; i++) {
       	 		String text = texts[i];
       	 		TextView tv = new TextView(context);
       	 		tv.setText(text);
       	 		if(textSize > 0){
       	 			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
       	 		}
       	 		tv.setSingleLine(true);
       	 		tv.setTextColor(textColor);
    			tv.setEllipsize(TruncateAt.valueOf("END"));
    			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    			params.gravity=Gravity.CENTER_VERTICAL;
    			flipper.addView(tv , params);
       	 	}
       	 	
       	 	switch (animationType) {
			case 0:
				flipper.setInAnimation(AnimationUtils
		                .loadAnimation(context, R.anim.push_up_in));
		        flipper.setOutAnimation(AnimationUtils
		                .loadAnimation(context, R.anim.push_up_out));				
				break;
				
			case 1:
				flipper.setInAnimation(AnimationUtils
		                .loadAnimation(context, R.anim.push_left_in));
		        flipper.setOutAnimation(AnimationUtils
		                .loadAnimation(context, R.anim.push_left_out));
				break;
				
			case 2:
				flipper.setInAnimation(AnimationUtils
		                .loadAnimation(context, android.R.anim.fade_in));
		        flipper.setOutAnimation(AnimationUtils
		                .loadAnimation(context, android.R.anim.fade_out));
				break;

			default:
				flipper.setInAnimation(AnimationUtils
		                .loadAnimation(context, R.anim.hyperspace_in));
		        flipper.setOutAnimation(AnimationUtils
		                .loadAnimation(context, R.anim.hyperspace_out));
				break;
			}	       	 	
        	// Starts again from the first text after the views are added.
        	flipper.setDisplayedChild(0);
            scheduleScroll();
       }
	}
	
	final void scheduleScroll() {
        // Posts only when scrolling and there are at least two children. Removing first keeps at
        // most one message pending, so repeated calls do not speed up the cycle.
        if (scrolling && flipper.getChildCount() > 1) {
            handler.removeMessages(messageWhat);
            handler.sendEmptyMessageDelayed(messageWhat, 5 * 1000);
        } else {
            handler.removeMessages(messageWhat);
        }
    }
	
	private void cancelScroll() {
	   	handler.removeMessages(messageWhat);
	}
	
    /**
     * Built on the creating thread's looper, so each step runs there. showNext wraps from the last
     * child back to the first.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            flipper.showNext();
            if (scrolling) {
                scheduleScroll();
            }
        }
    };

	@Override
	public final void setPageVisible(boolean enabled) {
		this.scrolling = enabled;
		if (enabled) {
			scheduleScroll();
		} else {
			cancelScroll();
		}
	}

	public final void onStart() {
	}

	public final void onStop() {
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final void onResume() {
		// Resumes stepping only if scrolling is still true; onPause stops stepping without
		// clearing the flag.
		scheduleScroll();
	}

	@Override
	public final void onPause() {
		cancelScroll();
	}

	@Override
	public final void refreshItems() {
	}

	@Override
	public final void setData(LayoutNode node, boolean refresh) {
	}

	@Override
	public final int getContainerType() {
		return 0;
	}

	@Override
	public final void recycle() {
		
	}

	@Override
	public final void onTaskUpdate(DownloadTask task) {
		
	}

	@Override
	public final void onEvent(String pkgName, int appId) {
		
	}

	@Override
	public final void setDownloadTasks(ArrayList tasks) {
		
	}

	public final void onShow() {
		
	}

	public final void onHide() {
		
	}

	public final void onReload() {
	}
}
