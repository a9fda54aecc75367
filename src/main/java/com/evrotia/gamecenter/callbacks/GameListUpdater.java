package com.evrotia.gamecenter.callbacks;

import java.util.List;

/**
 * Replaces the tracker's list with the converted one, then saves it and notifies the listener.
 */
final class GameListUpdater implements Runnable {
	final GameAppTracker manager;
	final List games;

	GameListUpdater(GameAppTracker appTracker, List list) {
		manager = appTracker;
		games = list;
	}

	@Override
	public final void run() {
		// The lock is held on the list being replaced.
		synchronized (manager.games) {
			GameAppTracker am = manager;
			List eList = GameAppTracker.access$2900(games);
			manager.games = eList;
			ScoreManager.getInstance(manager.context).saveGames(manager.games);

			if (manager.listener != null) {
				manager.listener.setGameList(eList);
				manager.listener.notifyChanged();
			}
		}

	}
}
