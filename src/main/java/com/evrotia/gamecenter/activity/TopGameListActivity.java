/*
 * Shows game rankings as one paged list per category under a tab strip. onCreate shows a progress
 * tip and requests the default list with category -1, index 0 and page type 1. The response path
 * calls showCategories, which builds one CommonGameListContainerView per category, fills the pager
 * and the tabs, and hides the tip. Download progress and state callbacks from BaseDownLoadActivity
 * are passed to every container.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.bean.model.TopCategory;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.CommonGameListContainerView;
import com.evrotia.gamecenter.views.TopTabView;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜界面
 * 
 */

public class TopGameListActivity extends BaseDownLoadActivity {
	private AppGameTitleChild titleView;
	TopTabView topTabView;
	ViewPager viewPager;
	TabTipsView tipsView;

	List listContainers; // 每一个分类下面的列表

	List categories; // 每个分类的对象
	SparseBooleanArray selectedMap; // 保存每页面是否被选择
	/**
	 * Maps a page index to the page type sent with requests; showCategories sets 2 for the first
	 * page and 1 for the rest.
	 */
	SparseIntArray pageTypes;

	Handler handler = new TopGameListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_game_list_layout);

		titleView = (AppGameTitleChild) findViewById(R.id.titleView);
		topTabView = (TopTabView) findViewById(R.id.topTabView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tipsView = (TabTipsView) findViewById(R.id.tipsView);

		tipsView.showProgress();
		// title
		titleView.setTitleText(R.string.top_game);

		pageTypes = new SparseIntArray();
		selectedMap = new SparseBooleanArray();
		listContainers = new ArrayList();

		int categoryId = -1;
		pageTypes.put(0, 1);

		// 发起网络请求，获取标签
		requestGameList(categoryId, 0, 1);
	}

	/**
	 * 根据返回的分类创建各页的列表和标签
	 */
	static void showCategories(TopGameListActivity activity, List categories) {
		// Null or empty input leaves the progress tip up. Containers are appended in category
		// order, matching titles. For 3 categories, titles has length 3, selectedMap becomes
		// {0:true, 1:false, 2:false} and pageTypes becomes {0:2, 1:1, 2:1}.
		if (categories != null && categories.size() > 0) {
			activity.categories = categories;
			String[] titles = new String[activity.categories.size()];
			int i = 0;
			for (TopCategory category : (List<TopCategory>) activity.categories) {
				titles[i] = category.title;
				CommonGameListContainerView container = new CommonGameListContainerView(activity);
				container.loadListWithMode(category.games, new TopGameItemListener(activity), new TopGameActionListener(activity), true);
				activity.listContainers.add(container);
				// 默认选中第一页
				if (i == 0) {
					activity.selectedMap.put(i, true);
					activity.pageTypes.put(i, 2);
				} else {
					activity.selectedMap.put(i, false);
					activity.pageTypes.put(i, 1);
				}
				i++;
			}
			activity.viewPager.setAdapter(new TopGamePagerAdapter(activity));
			activity.topTabView.setTabs(titles, activity.viewPager, new TopTabListener(activity), new TopTabPageListener(activity));
			activity.tipsView.setVisibility(View.GONE);
		}
	}

	/**
	 * 发起排行榜游戏列表请求。
	 */
	final void requestGameList(final int categoryId, final int index,
			final int pageType) {
		CircleRequestManager crm = CircleRequestManager.getInstance();
		// The response listener is built with categoryId, index and pageType, so each reply is
		// handled with the parameters of its own request.
		crm.requestTopGameList(categoryId, pageType, new TopGameListResponseListener(this, categoryId, index, pageType));
	}

	// 通知每个列表更新下载进度
	@Override
	public final void onDownloadTask(DownloadTask task) {
		// Each update goes to all containers; nothing is sent until showCategories has added them.
		if (listContainers != null && listContainers.size() > 0) {
			for (CommonGameListContainerView gamelist : (List<CommonGameListContainerView>) listContainers) {
				gamelist.updateDownloadTask(task);
			}
		}
	}

	// 通知每个列表更新下载状态
	@Override
	public final void onAppStateChanged(String fileId, DownloadFlag status) {
		if (listContainers != null && listContainers.size() > 0) {
			for (CommonGameListContainerView gamelist : (List<CommonGameListContainerView>) listContainers) {
				gamelist.updateDownloadState(fileId, status);
			}
		}
	}
}
