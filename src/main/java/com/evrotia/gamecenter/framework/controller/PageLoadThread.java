/*
 * Prepares and runs a page load off the UI thread. If ListParser reports the list cache invalid,
 * request records for the category's modules and the category are dropped when a local root node
 * exists, PageCache is cleared, and a fresh PageLoadTask runs. Otherwise the category node, the
 * first-screen module node for category 101, and each module's child nodes are gathered from
 * PageCache or local storage. If all are found they are cached, the task runs, and the gathered
 * ids are preloaded at minimum priority. A missing node or exception falls back to a plain
 * PageLoadTask.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.framework.request.RequestQueue;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.model.ModuleInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 在后台准备分类及其子模块的缓存，然后执行页面加载任务，并拉取各模块的内容。
 */
final class PageLoadThread extends Thread {

	final int categoryId;
	final String pageKey;
	final int pageNumber;
	final int sortOrder;

	/**
	 * sortOrder is always -1 for this thread, and every PageLoadTask it creates gets that value.
	 */
	PageLoadThread(String name, int catId, String key, int pn) {
		super(name);
		categoryId = catId;
		pageKey = key;
		pageNumber = pn;
		sortOrder = -1;
	}

	@Override
	public final void run() {
		if (!ListParser.isListCacheValid(TabNavigator.tabView.getContext())) {
			LayoutNode rootNode = ListParser.readLocalNode(categoryId);
			if (rootNode != null && rootNode.itemList != null) {

				/* 移除分类列表内各模块的请求记录 */
				for (final ModuleInfo module : (List<ModuleInfo>) rootNode.itemList) {
					if (module != null) {
						final int key = module.moduleId;
						final String uniqueKey = ListParser.buildCacheKey(key, 1);
						RequestQueue.getInstance().remove(uniqueKey);
					}
				}
				// The whole node cache is cleared, not only this category's entries.
				PageCache.clearCache();

				String rk = ListParser.buildCacheKey(categoryId, 1);
				RequestQueue.getInstance().remove(rk);
			}
			// run is called directly, so the task executes on this thread after being stored in
			// TabNavigator.loader.
			TabNavigator.loader = new PageLoadTask(categoryId, pageKey, pageNumber, sortOrder);
			TabNavigator.loader.run();
		} else {
			try {
				// The cache is tried before local storage, here and for every id below.
				LayoutNode rootNode = PageCache.getCached(categoryId);
				if (rootNode == null) {
					rootNode = ListParser.readLocalNode(categoryId);
				}

				if (rootNode != null && rootNode.itemList != null
						&& rootNode.itemList.size() > 0) {

					ModuleInfo recommandForIndex = TabNavigator.findFirstScreenModule(rootNode.itemList);

					// Without a first-screen module only category 101 continues; any other
					// category falls through to the plain load at the end.
					if (recommandForIndex != null || categoryId == 101) {
						List<LayoutNode> nodesToLoad = new ArrayList<>();
						nodesToLoad.add(rootNode);
						List<Integer> idsToLoad = new ArrayList<>();
						idsToLoad.add(categoryId);

						boolean success;
						if (categoryId == 101) {
							// The first-screen module id is added after 101 unless it equals it:
							// module 205 gives ids [101, 205] and nodes [root, node 205]; no
							// module keeps only [101].
							int recommandId = recommandForIndex == null ? categoryId : recommandForIndex.moduleId;
							if (idsToLoad.size() == 0 || recommandId != idsToLoad.get(0)) {
								idsToLoad.add(recommandId);
							}
							// From here rootNode is the first-screen module's node, so the child
							// scan below walks its items rather than the category's.
							rootNode = PageCache.getCached(recommandId);
							if (rootNode == null) {
								rootNode = ListParser.readLocalNode(recommandId);
								success = rootNode != null;
							} else {
								success = true;
							}
							// A node is appended only when an id was just appended, cached or
							// not, which keeps both lists aligned.
							if (idsToLoad.size() > nodesToLoad.size()) {
								nodesToLoad.add(rootNode);
							}
						} else {
							success = true;
						}

						if (rootNode.itemList != null && rootNode.itemList.size() > 0) {

							TabNavigator.findFirstScreenModule(rootNode.itemList);

							/* 检查分类列表内的模块是否有子分类，如有则加入缓存 */
							outer: for (final ModuleInfo module : (List<ModuleInfo>) rootNode.itemList) {
								Iterator iterator = ListParser.getChildIds(module.moduleId).iterator();
								while (iterator.hasNext()) {
									int key = (Integer) iterator.next();
									idsToLoad.add(key);
									LayoutNode curNode = PageCache.getCached(key);
									if (curNode == null) {
										/* 子单位信息没有缓存，加入到待加载队列 */
										curNode = ListParser.readLocalNode(key);
										if (curNode == null) {
											success = false;
											break outer;
										}
									}
									// Cached or not, the node goes with its id.
									nodesToLoad.add(curNode);
									/* 子分类为单列模块时，处理子列表内的模块 */
									if (curNode != null && curNode.viewType == 1 && curNode.itemList != null
											&& curNode.itemList.size() > 0) {
										TabNavigator.findFirstScreenModule(curNode.itemList);
									}
								}
								if (!success) {
									break;
								}
							}
						} else {
							success = false;
						}

						if (success) {
							// Ids and nodes stay index-aligned, as addToCache requires.
							PageCache.addToCache(idsToLoad, nodesToLoad);
							TabNavigator.loader = new PageLoadTask(categoryId, pageKey, pageNumber, sortOrder);
							TabNavigator.loader.run();

							// The page task has already run; only the module preload that follows
							// drops to minimum priority.
							setPriority(Thread.MIN_PRIORITY);

							// Copies the ids in order into an int array, category id first.
							int[] ids = new int[idsToLoad.size()];
							for (int i = 0; i < idsToLoad.size(); i++) {
								ids[i] = idsToLoad.get(i);
							}
							TabNavigator.preloadModules(ids);
							return;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached after a failed lookup or an exception, so the page still loads without the
			// gathered cache entries.
			TabNavigator.loader = new PageLoadTask(categoryId, pageKey, pageNumber, sortOrder);
			TabNavigator.loader.run();
		}
	}
}
