/*
 * Shows a category page built from a list fetched with requestClassify, using the type from the
 * "classify" extra, or 0 if that extra is absent. loadClassify shows progress, or a retry error
 * when there is no network. showClassifyList turns the result into rows: each banner item gets its
 * own row, and other items are bound three at a time.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.bean.ClassifyType;
import com.evrotia.gamecenter.bean.data.ClassifyInfo;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.classify.BannerClassifyModule;
import com.evrotia.gamecenter.views.classify.ClassifyGroupModule1;
import com.evrotia.gamecenter.views.classify.ClassifyGroupModule2;

import java.util.List;

public class ClassifyActivity extends BaseActivity {

	private AppGameTitleChild titleView;
	private int classifyType;
	TabTipsView tipsView;
	LinearLayout classifyList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classifyType = getIntent().getIntExtra("classify", 0);
		setContentView(R.layout.classify_layout);
		tipsView = (TabTipsView) this.findViewById(R.id.tipsView);
		titleView = (AppGameTitleChild) findViewById(R.id.titleView);
		titleView.setTitleText("分类");
		classifyList = (LinearLayout) this.findViewById(R.id.classify_list);
		loadClassify();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	final void loadClassify() {
		tipsView.setVisibility(View.VISIBLE);
		if (!NetworkUtils.isNetworkAvailable(ClassifyActivity.this)) {
			tipsView.showError(null, new ClassifyRetryClickListener(this));
		} else {
			tipsView.showProgress();
			CircleRequestManager.getInstance().requestClassify(classifyType, new ClassifyRequestListener(this));
		}

	}
	
	// 横幅单独成行，其余每三个一组
	static void showClassifyList(ClassifyActivity activity, List list) {
		// A null or empty list leaves the current rows untouched.
		if (list != null && list.size() != 0) {
			activity.classifyList.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				ClassifyInfo info = (ClassifyInfo) list.get(i);
				if (info.type == ClassifyType.TYPE_BANNER.getValue()) {
					BannerClassifyModule module = new BannerClassifyModule(activity);
					module.bindInfo(info);
					activity.classifyList.addView(module);
				} else if (i + 2 < list.size()) {
					// The first item of the three decides which module type the row uses; the
					// other two are bound whatever their type.
					if (info.type == ClassifyType.TYPE_GROUP1.getValue()) {
						ClassifyGroupModule1 module = new ClassifyGroupModule1(activity);
						module.bind(info, (ClassifyInfo) list.get(i + 1),
								(ClassifyInfo) list.get(i + 2));
						activity.classifyList.addView(module);
					} else {
						ClassifyGroupModule2 module = new ClassifyGroupModule2(activity);
						module.bind(info, (ClassifyInfo) list.get(i + 1),
								(ClassifyInfo) list.get(i + 2));
						activity.classifyList.addView(module);
					}
					// Together with the loop's increment, this moves past all three items.
					// Example: for banner, A, B, C, D, E, the banner is row 1 and A to C form row
					// 2; D and E are dropped because 4+2 is not below 6.
					i += 2;
				}
			}
		}
	}
	
	Handler handler = new ClassifyHandler(this);
}
