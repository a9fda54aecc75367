/*
 * Writes one trimmed keyword to SearchHistoryStore on a separate thread; any exception is printed
 * and dropped, so a failed save does not reach the caller.
 */
package com.evrotia.gamecenter.views.search;

final class SaveSearchHistoryThread extends Thread {
	SaveSearchHistoryThread(AppsManagementSearchView searchView, String name,
			String keyword) {
		super(name);
		this.searchView = searchView;
		this.keyword = keyword;
	}

	final AppsManagementSearchView searchView;
	final String keyword;

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		try {
			SearchHistoryStore.saveHistory(searchView.getContext(), keyword.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
