/*
 * Opens SearchActivity when a search is requested, building the intent from view.getContext() and
 * starting it through the view's context field.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Intent;

import com.evrotia.gamecenter.framework.ui.OnSearchListener;
import com.evrotia.gamecenter.views.search.SearchActivity;

final class SearchClickListener implements OnSearchListener{

	final TabManageView view;
	SearchClickListener(TabManageView view){
		this.view = view;
	}
	
	@Override
	public final void onSearch() {
		Intent intent = new Intent(view.getContext(), SearchActivity.class);
		view.context.startActivity(intent);
	}

}
