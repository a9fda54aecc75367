/*
 * Shows a titled list of up to three RecommendAppItem children declared in its layout. initViews
 * looks them up and calls initView on each one once, so the items are initialized before bindData
 * calls bindApp on them. bindData binds apps in order and hides the slots left unused.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.RecommendApp;

import java.util.List;

public class RecommendModuleStyle8View extends FrameLayout{

	private TextView titleText;
	private RecommendAppItem appItem1;
	private RecommendAppItem appItem2;
	private RecommendAppItem appItem3;

	private Context context;

	public RecommendModuleStyle8View(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RecommendModuleStyle8View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public RecommendModuleStyle8View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(
				R.layout.recommend_module_style_8_layout, this, true);
		titleText = (TextView) findViewById(R.id.title);
		appItem1 = (RecommendAppItem) findViewById(R.id.appItem1);
		appItem2 = (RecommendAppItem) findViewById(R.id.appItem2);
		appItem3 = (RecommendAppItem) findViewById(R.id.appItem3);
		appItem1.initView();
		appItem2.initView();
		appItem3.initView();
	}

	/**
	 * 依次填充最多三个item，未用到的item隐藏。
	 * @param apps
	 * @param title
	 */
	public final void bindData(List apps,String title) {
		// Null or empty input leaves the title and the items as they were.
		if (apps == null || apps.size() <= 0) {
			return;
		}
		titleText.setText(title);
		int effectiveItemCount = 1;
		// Elements must be RecommendApp or the cast throws. The counter is checked before it is
		// incremented, so the loop stops after binding the third app: with five apps, items 1 to 3
		// are bound and apps 4 and 5 are skipped.
		for (Object recommendApp : apps) {
			RecommendApp app = (RecommendApp) recommendApp;
			switch (effectiveItemCount) {
			case 1:
				appItem1.bindApp(app);
				break;
			case 2:
				appItem2.bindApp(app);
				appItem2.setVisibility(View.VISIBLE);
				break;
			case 3:
				appItem3.bindApp(app);
				appItem3.setVisibility(View.VISIBLE);
				break;
			}
			if(effectiveItemCount >= 3){
				break;
			}
			effectiveItemCount++;
		}
		// Only sizes 1 and 2 hide slots; with three or more apps, every slot was bound and made
		// visible above. Item 1's visibility is never changed here.
		if(apps.size() == 1){
			appItem2.setVisibility(View.GONE);
			appItem3.setVisibility(View.GONE);
		}else if(apps.size() == 2){
			appItem3.setVisibility(View.GONE);
		}
	}
	
	
}
