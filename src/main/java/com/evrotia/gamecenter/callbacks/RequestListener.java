package com.evrotia.gamecenter.callbacks;

import java.util.List;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.model.GameMarkInfo;
import com.evrotia.gamecenter.model.LevelRewardTable;

/**
 * Network request callback.
 */
public abstract interface RequestListener {

	/**
	 * @param version
	 *            List version.
	 * @param marks
	 *            Latest game mark list, or null on failure.
	 */
	void onListLoaded(int version, List<GameMarkInfo> marks);

	/**
	 * Score rule list loaded.
	 * 
	 * @param rules
	 *            Rule table.
	 */
	void onRulesLoaded(LevelRewardTable rules);

	/**
	 * Score exchanged result from the server.
	 * 
	 * @param itemId
	 *            Item id.
	 * @param remain
	 *            Remaining score.
	 * @param price
	 *            Value from the server, or -1 on failure.
	 */
	void onExchanged(String itemId, int remain, int price);

	/**
	 * 比对结果更新
	 * 
	 * @param apps
	 *            更新信息
	 */
	void onUpdated(List<AppInfo> apps);
}
