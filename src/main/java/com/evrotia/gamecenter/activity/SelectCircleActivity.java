/*
 * Lists the user's interest circles and returns the tapped one to the caller. onCreate shows a
 * progress tip and requests the circles for the current user id. The response path calls
 * showCircles, which stores the list; the item click path calls selectCircle, which reads from
 * that stored list.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.adapter.CircleAdapter;
import com.evrotia.gamecenter.model.circle.CircleInfo;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.request.CircleRequestManager;

import java.util.List;

/**
 * 选择兴趣圈.
 */
public class SelectCircleActivity extends BaseActivity{
	
	private LinearLayout backLayout;
	
	/** The list view. */
	ListView listView;
	
	/** The tips view. */
	TabTipsView tipsView;
	
	/**
	 * Raw list of CircleInfo. It stays null until a non-empty result reaches showCircles, and
	 * selectCircle indexes into it.
	 */
	List circles;
	
	/** The circle adapter. */
	CircleAdapter circleAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcircle_activity_layout);
		
		backLayout = (LinearLayout)this.findViewById(R.id.layout_back);
		backLayout.setOnClickListener(new SelectCircleBackClickListener(this));
		
		listView = (ListView)findViewById(R.id.mListView);
		listView.setOnItemClickListener(new CircleItemClickListener(this));
		
		tipsView = (TabTipsView)findViewById(R.id.tipsView);
		tipsView.showProgress();
		String accountId = UserSession.getInstance().getUserId();
		CircleRequestManager.getInstance().requestCircles(accountId, new CircleListResponseListener(this));
	}

	Handler handler = new SelectCircleHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 把选中的兴趣圈返回给调用方并关闭页面.
	 */
	static void selectCircle(SelectCircleActivity activity, int index) {
		assert activity.circles != null && activity.circles.size() != 0;
		CircleInfo circleItem = (CircleInfo) activity.circles.get(index);
		Bundle bundle = new Bundle();
		bundle.putSerializable("circleinfo", circleItem);
		Intent intent = activity.getIntent();
		intent.putExtras(bundle);
		activity.setResult(-1, intent);
		activity.finish();
	}
	
	/**
	 * A null or empty list changes nothing, so the progress tip stays visible. Otherwise the
	 * adapter is built once and given new data through setData on later calls, it is set on the
	 * list, and the tip is hidden.
	 */
	static void showCircles(SelectCircleActivity activity, List circles) {
		if (circles != null && circles.size() != 0) {
			activity.circles = circles;
			if (activity.circleAdapter == null) {
				activity.circleAdapter = new CircleAdapter(activity, circles);
			} else {
				activity.circleAdapter.setData(circles);
			}
			activity.listView.setAdapter(activity.circleAdapter);
			activity.tipsView.setVisibility(View.GONE);
		}
	}
}
