/*
 * Lists GameInfo apps with a check state for each, kept in a boolean array parallel to the items.
 * Clicks flip entries through toggleChecked, getTotalScore sums the score of the checked apps, and
 * shareSelected passes the checked apps to RecommendUtils.downloadNewApps.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 获得玩币界面适配器
 * 
 */
public final class ScoreAppAdapter extends BaseAdapter {

	private Context context = null;
	private List items = null;
	private boolean[] checked = null;

	public ScoreAppAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// checked is sized once here, so items must be non-null and keep this length afterwards.
		this.checked = new boolean[this.items.size()];
		// With six or more items the first six start checked; e.g. 8 items check positions 0 to 5,
		// while 5 items start with none checked.
		if (checked.length >= 6) {
			for (int i = 0; i < 6; i++) {
				checked[i] = true;
			}
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GetMoreScoreAppItem view = null;
		if (convertView != null && convertView instanceof GetMoreScoreAppItem) {
			view = (GetMoreScoreAppItem) convertView;
		} else {
			view = new GetMoreScoreAppItem(context);
		}
		view.bind((GameInfo) items.get(position), ImageLoader.getInstance());
		view.setChecked(this.checked[position]);
		return view;
	}

	public final void toggleChecked(int position) {
		checked[position] = !checked[position];
		// Notifies the list so the changed row redraws its check state.
		notifyDataSetChanged();
	}

	public final int getTotalScore() {
		int score = 0;
		// E.g. checked apps scoring 10, 20 and 5 give 35; with none checked the result is 0.
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				GameInfo item = (GameInfo) items.get(i);
				score += item.score;
			}
		}
		return score;
	}

	public final void shareSelected() {
		long time = System.currentTimeMillis();
		ArrayList apps = new ArrayList();
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				apps.add(items.get(i));
			}
		}
		RecommendUtils.downloadNewApps(context, apps);
	}
}
