/*
 * Each tap on a list row asks GetMoreScoreActivity to toggle that row's checked state by its
 * position.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @Description:获得玩币更多途径
 * 
 */
final class ScoreItemClickListener implements AdapterView.OnItemClickListener {

	final GetMoreScoreActivity activity;

	ScoreItemClickListener(GetMoreScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		GetMoreScoreActivity.toggleItem(activity, position);
	}

}
