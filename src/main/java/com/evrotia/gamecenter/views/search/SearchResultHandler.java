/*
 * Applies search outcomes to the search view using four message codes: 1 carries a result page, 2
 * means no result, 3 opens the keyboard, 4 means no network. SearchResultListener sends codes 1, 2
 * and 4, and the view's constructor sends code 3. Codes 1, 2 and 4 also hide the progress view.
 */
package com.evrotia.gamecenter.views.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.AppSearchPage;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.ItemType;

import java.util.ArrayList;
import java.util.List;

final class SearchResultHandler extends Handler {
	SearchResultHandler(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		AppSearchPage response = null;
		switch (msg.what) {
			case 1: // 搜索结果返回
					// 搜索页面
				response = (AppSearchPage) msg.obj;
				// 结果有内容时
				if ((response != null) && (response.apps != null) && (response.apps.size() > 0)) {
					List<ContentItem> contentItems = new ArrayList<ContentItem>();
					// 添加查询结果
					for (GameInfo app : (List<GameInfo>) response.apps) {
						ContentItem cItem = new ContentItem();
						cItem.type = ItemType.TYPE_GAME.getValue();
						contentItems.add(cItem);
						cItem.gameInfo = app;
					}
					//添加数据
					searchView.resultItems.addAll(contentItems);
				}
				if (searchView.progressView != null) {
					searchView.progressView.setVisibility(View.GONE);
				}
				// 刷新数据
				searchView.refreshResults();
				// 判断数据是否存在
				if (searchView.resultAdapter.getCount() <= 0) {
					searchView.resultFrame.setVisibility(View.GONE);
					searchView.resultList.setVisibility(View.GONE);
					searchView.noResultText.setVisibility(View.VISIBLE);
					searchView.historyListView.setVisibility(View.GONE);
					searchView.noResultText.setText(R.string.gomarket_appgame_search_noresult);
				}
				break;
			case 2:// 无搜索结果
				// Clearing keyword lets the same word be searched again, because startSearch skips
				// a keyword equal to the current one.
				searchView.keyword = "";
				searchView.refreshResults();
				if (searchView.progressView != null) {
					searchView.progressView.setVisibility(View.GONE);
				}
				searchView.resultFrame.setVisibility(View.GONE);
				searchView.resultList.setVisibility(View.GONE);
				searchView.noResultText.setVisibility(View.VISIBLE);
				searchView.historyListView.setVisibility(View.GONE);
				searchView.noResultText.setText(R.string.gomarket_appgame_search_noresult);
				break;
			case 3: // 开启软键盘
				searchView.toggleSoftInput(true);
				break;
			case 4:// 无网络
				// Same handling as code 2, but with the no-network text.
				searchView.keyword = "";
				searchView.refreshResults();
				if (searchView.progressView != null) {
					searchView.progressView.setVisibility(View.GONE);
				}
				searchView.resultFrame.setVisibility(View.GONE);
				searchView.resultList.setVisibility(View.GONE);
				searchView.noResultText.setVisibility(View.VISIBLE);
				searchView.historyListView.setVisibility(View.GONE);
				searchView.noResultText.setText(R.string.gomarket_appgame_search_no_net);
				break;
			default:
				break;
		}
	}
}
