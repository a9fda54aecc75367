/*
 * Shows one tab per category of a ClassifyInfo passed in the intent, each tab holding a paged game
 * list inside a ViewPager. The activity ends at once if the extra is missing, is not a
 * ClassifyInfo, or has no categories. initTabs builds the list views and the per-tab state, all
 * keyed by tab index, and only the first page of the first tab is requested at start. loadGames
 * requests a given page for a given tab, and download events are passed on to every tab's list.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.bean.data.ClassifyInfo;
import com.evrotia.gamecenter.bean.data.GameCategory;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.CommonGameListContainerView;
import com.evrotia.gamecenter.views.TopTabView;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameCategoryChildListActivity extends BaseDownLoadActivity {

	private AppGameTitleChild titleView;
	private ClassifyInfo module;
	private TopTabView tabView;
	ViewPager viewPager;
	List listViews;
	List categories;
	/**
	 * Keyed by tab index: loadedFlags starts false and pageStates starts at 1 for every tab.
	 */
	SparseBooleanArray loadedFlags;
	SparseIntArray pageStates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("intent_key_module_data");
		if (serializable == null || !(serializable instanceof ClassifyInfo)) {
			finish();
			return;
		}
		module = (ClassifyInfo) serializable;
		// Tab order follows this list, so tab index i and categories.get(i) refer to the same
		// category.
		categories = module.categories;
		if (categories == null || categories.size() <= 0) {
			finish();
			return;
		}
		setContentView(R.layout.game_category_child_list_layout);
		titleView = (AppGameTitleChild) findViewById(R.id.titleView);
		tabView = (TopTabView) findViewById(R.id.topTabView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		titleView.setTitleText(module.name);
		pageStates = new SparseIntArray();
		loadedFlags = new SparseBooleanArray();
		listViews = new ArrayList<CommonGameListContainerView>();
		initTabs();
		// 默认加载第一个
		loadGames(((GameCategory) categories.get(0)).id, 0, 1);
		
	}

	private void initTabs() {
		String[] tabs = new String[categories.size()];
		int i = 0;
		// The raw list is read as GameCategory; tabs, listViews, loadedFlags and pageStates each
		// get entry i for category i.
		for (GameCategory cat : (List<GameCategory>) categories) {
			tabs[i] = cat.name;
			CommonGameListContainerView gameList = new CommonGameListContainerView(this);
			gameList.loadList(cat.id, new CategoryGameListNotifyClickListener(this), new CategoryGameListItemClickListener(this));
			listViews.add(gameList);
			loadedFlags.put(i, false);
			pageStates.put(i, 1);
			i++;
		}
		// 添加viewpager
		viewPager.setAdapter(new CategoryPagerAdapter(this));
		// 添加tabView
		tabView.setTabs(tabs, viewPager, new CategoryTabPreloadListener(this), new CategoryTabClickListener(this));
	}

	/**
	 * 加载列表数据
	 */
	final void loadGames(final int catId, final int tabIndex, final int page) {

		// tabIndex must be a valid index into listViews; catId is passed separately and is not
		// checked against that tab.
		final CommonGameListContainerView view = (CommonGameListContainerView) listViews.get(tabIndex);
		// The listener is given the target view together with the page, category id and tab index
		// of this request.
		CircleRequestManager.getInstance().requestGameList(catId, page, new CategoryGameListRequestListener(this, view, page, catId, tabIndex));

	}

	Handler handler = new CategoryChildListHandler(this);

	@Override
	public final void onDownloadTask(DownloadTask task) {
		// Null when the activity finished before onCreate created the list.
		if (listViews == null || listViews.size() <= 0) {
			return;
		}
		// Every tab's list is updated, including those not yet loaded or shown.
		for (Object object : listViews) {
			((CommonGameListContainerView) object).updateDownloadTask(task);
		}
	}

	@Override
	public final void onAppStateChanged(String pkg, DownloadFlag status) {
		if (listViews == null || listViews.size() <= 0) {
			return;
		}
		for (Object object : listViews) {
			((CommonGameListContainerView) object).updateDownloadState(pkg, status);
		}
	}

}
