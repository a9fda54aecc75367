/*
 * Replaces trackedApps with items converted from the given list while holding its lock. It then
 * uploads the score list and notifies the listener.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;

final class GameListUpdater implements Runnable {
	final GameAppTracker manager;
	final List games;

	GameListUpdater(GameAppTracker appTracker, List list) {
		manager = appTracker;
		games = list;
	}

	@Override
	public final void run() {
		// The lock is held on the list whose contents are replaced.
		synchronized (manager.trackedApps) {
			List eList = GameAppTracker.toItems(games);
			manager.trackedApps.clear();
			manager.trackedApps.addAll(eList);
			ScoreManager.getInstance(manager.context).uploadScoreList(manager.trackedApps);

			if (manager.listener != null) {
				// The listener receives the converted list, not trackedApps itself.
				manager.listener.onLoaded(eList);
				manager.listener.onRefresh();
			}
		}

	}
}
