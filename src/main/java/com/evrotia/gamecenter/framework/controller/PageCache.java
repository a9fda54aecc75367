/*
 * Keeps two static stores for the page controller: a map from module id to parsed layout node, and
 * a stack of page data for navigation history. Loaders merge nodes into the map with addToCache,
 * which inserts unknown ids and appends follow-on pages, or with updateCache, which only changes
 * entries already present. The find methods scan cached nodes by viewType and item module ids. The
 * stack's bottom entry is treated as the root page, and popHistory keeps it in place.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.model.ModuleInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public final class PageCache {

	/**
	 * Raw map from Integer module id to LayoutNode; int ids are autoboxed on every get, put and
	 * remove.
	 */
	private static Map cacheMap = new HashMap();

	/**
	 * 把列表中已经加载的节点更新进缓存，只更新缓存中已有的节点
	 * 
	 * @param idList
	 *            节点对应的id
	 * @param nodeList
	 *            要更新进缓存的节点
	 */
	public static void updateCache(List idList, List nodeList) {
		// Both lists must be non-empty and equal in length, with idList[i] naming nodeList[i];
		// otherwise nothing is updated.
		if (idList != null && idList.size() > 0 && nodeList != null && nodeList.size() > 0
				&& idList.size() == nodeList.size()) {
			int size = nodeList.size();
			for (int i = 0; i < size; i++) {
				LayoutNode node = (LayoutNode) nodeList.get(i);
				if (node != null) {
					int id = (Integer) idList.get(i);

					// Ids not yet cached are skipped; only addToCache inserts new entries.
					if (cacheMap.containsKey(id)) {
						LayoutNode copy = (LayoutNode) cacheMap.get(id);

							// A node whose viewType differs from the cached one is ignored.
							if (copy.viewType == node.viewType) {
								// For viewType 2, 4 and 8, new sub nodes overwrite cached ones by
								// position when the cached list is at least as long, so later
								// cached items survive: 10 cached and 4 new replaces indexes 0 to
								// 3 and keeps 4 to 9. If either list is null or the new one is
								// longer, the new list replaces the cached one.
								if (copy.viewType == 2 || copy.viewType == 4 || copy.viewType == 8) {
									if (copy.subNodes != null && node.subNodes != null
											&& copy.subNodes.size() >= node.subNodes.size()) {
										int subSize = node.subNodes.size();
										for (int k = 0; k < subSize; k++) {
											ContentItem contentItem = (ContentItem) node.subNodes.get(k);
											copy.subNodes.set(k, contentItem);
										}
									} else {
										copy.subNodes = node.subNodes;
									}
								} else {
									// Other view types take both lists from the new node as they
									// are.
									copy.itemList = node.itemList;
									copy.subNodes = node.subNodes;
								}
							}
					}

				}
			}
		}
	}

	/**
	 * 把列表中已经加载的节点更新进缓存，缓存中没有的节点直接加入
	 * 
	 * @param idList
	 *            节点对应的id
	 * @param nodeList
	 *            要加入缓存的节点
	 */
	public static void addToCache(List idList, List nodeList) {
		/* 把列表中已经加载的节点更新进缓存 */
		if (idList != null && idList.size() > 0 && nodeList != null && nodeList.size() > 0
				&& idList.size() == nodeList.size()) {
			// Same alignment rule as updateCache: equal, non-empty lists, matched by position.
			int size = nodeList.size();
			for (int i = 0; i < size; i++) {
				LayoutNode node = (LayoutNode) nodeList.get(i);
				int id = (Integer) idList.get(i);
				if (node != null) {
					if (cacheMap.containsKey(id)) {
						/* 找出和当前需要缓存的node对应关系 */
						LayoutNode copy = (LayoutNode) cacheMap.get(id);
							if (copy.viewType == node.viewType) {
								if (copy.viewType == 2 || copy.viewType == 4 || copy.viewType == 8) {
									// A cached node with no sub list never takes new items on this
									// path.
									if (copy.subNodes != null) {
										// Items are appended only when the new padding is exactly
										// the cached padding plus one, e.g. cached 2 and new 3; a
										// repeat (2) or a jump (4) is dropped. On append the
										// cached node also takes the new padding and posY.
										if (node.padding == copy.padding + 1) {
											copy.subNodes.addAll(node.subNodes);
											copy.padding = node.padding;
											copy.posY = node.posY;
										}
									}
								} else {
									copy.itemList = node.itemList;
									copy.subNodes = node.subNodes;
								}
							}
					} else {
						 // The first node stored for an id becomes the instance that later calls
						 // update in place.
						 cacheMap.put(id, node);
					}
				}
			}
		}
	}

	public static LayoutNode getCached(int id) {
		// Returns null for ids never added, removed, or cleared.
		return (LayoutNode) cacheMap.get(id);
	}

	/**
	 * 移除缓存
	 * 
	 * @param id
	 *            要移除的节点id
	 */
	public static void removeCached(int id) {
		cacheMap.remove(id);
	}

	/**
	 * The home page and the fixed tabs keep their pages; other pages may be reclaimed.
	 */
	public static boolean isResident(int id) {
		// Decided by LayoutNode.isPrivilegeType alone; the cache contents are not consulted.
		return LayoutNode.isPrivilegeType(id);
	}

	public static void clearCache() {
		cacheMap.clear();
	}

	/**
	 * 在类型为44的团组中查找包含这个id的团组，并把该项标记为首屏
	 * 
	 * @param filterId
	 *            要查找的模块id
	 * @return 包含该id的团组，没有则为空
	 */
	public static LayoutNode findGroupContaining(int filterId) {
		// Scans cached nodes in HashMap order and returns the first viewType 44 node whose items
		// include filterId; if several groups list it, iteration order picks one.
		Iterator iterator = cacheMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mEntry = (Map.Entry) iterator.next();
			Object key = mEntry.getKey();
			LayoutNode node = (LayoutNode) cacheMap.get(key);
			if (node.viewType == 44) {
				for (int i = 0; i < node.itemList.size(); i++) {
					ModuleInfo module = (ModuleInfo) node.itemList.get(i);
					if (module.moduleId == filterId) {

						// Resets every flagged item before flagging the match, so afterwards
						// exactly one item in this group has firstScreen 1.
						for (ModuleInfo m : (List<ModuleInfo>) node.itemList) {
							if (m.firstScreen == 1) {
								m.firstScreen = 0;
							}
						}
						module.firstScreen = 1;
						return node;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 在单列分类中查找包含这个id的分类
	 * 
	 * @param filterId
	 *            要查找的模块id
	 * @return 包含该id的分类，没有则为空
	 */
	public static LayoutNode findCategoryContaining(int filterId) {
		// Read-only counterpart for viewType 1 nodes; no items are marked.
		Iterator iterator = cacheMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mEntry = (Map.Entry) iterator.next();
			Object key = mEntry.getKey();
			LayoutNode node = (LayoutNode) cacheMap.get(key);
			// Only viewType 1 nodes are searched, and the first match in map order is returned.
			if (node.viewType == 1) {
				for (int i = 0; i < node.itemList.size(); i++) {
					ModuleInfo module = (ModuleInfo) node.itemList.get(i);
					if (module.moduleId == filterId) {
						return node;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Starts at the cached node with id 101 and descends only through cached viewType 1 nodes.
	 * Matches count only at the second and third levels below it, not among its direct items.
	 */
	public static boolean isNestedItem(int cid) {
		boolean isNested = false;
		LayoutNode node = (LayoutNode) cacheMap.get(101);

		if (node != null && node.itemList != null) {
			for (ModuleInfo level2Item : (List<ModuleInfo>) node.itemList) {
				if (level2Item != null) {
					int id = level2Item.moduleId;
					LayoutNode level2Node = (LayoutNode) cacheMap.get(id);
					if (level2Node != null && level2Node.viewType == 1) {
						if (level2Node.itemList != null) {
							for (ModuleInfo level3Item : (List<ModuleInfo>) level2Node.itemList) {
								if (level3Item != null) {
									if (cid == level3Item.moduleId) {
										isNested = true;
										return isNested;
									} else {
										// id is reused to look one level deeper under each direct
										// child that did not match; e.g. 101 lists A, A lists B, B
										// lists C: cid B or C gives true, cid A gives false.
										id = level3Item.moduleId;
										LayoutNode level3Node = (LayoutNode) cacheMap.get(id);
										if (level3Node != null && level3Node.viewType == 1) {
											if (level3Node.itemList != null) {
												for (ModuleInfo level4Item : (List<ModuleInfo>) level3Node.itemList) {
													if (level4Item != null) {
														if (cid == level4Item.moduleId) {
															isNested = true;
															return isNested;
														}
													}
												}

											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return isNested;
	}

	/**
	 * Navigation history; pushHistory skips null, so entries are always PageData.
	 */
	private static Stack historyStack = new Stack();

	public static void pushHistory(PageData data) {
		if (data != null) {
			historyStack.push(data);
		}
	}

	/**
	 * 将最上层的页面缓存弹出
	 * 
	 * @return 成功则返回下一层的数据，没有下一层的缓存则应该为空
	 */
	public static PageData popHistory() {
		// The bottom entry is never popped here: with one entry this returns null and leaves the
		// stack as is; with three it drops the top and returns the new top.
		if (historyStack.size() > 1) {
			historyStack.pop();
			return (PageData) historyStack.peek();
		}
		return null;
	}

	/**
	 * 将最上层的页面缓存弹出
	 * 
	 * @return 被弹出的最上层数据
	 */
	public static PageData popTop() {
		// Unlike popHistory this can empty the stack, and it throws EmptyStackException when the
		// stack is already empty.
		return (PageData) historyStack.pop();
	}

	public static PageData peekHistory() {
		// Throws EmptyStackException on an empty stack.
		return (PageData) historyStack.peek();
	}

	public static int historySize() {
		return historyStack != null ? historyStack.size() : 0;
	}

	public static boolean isAtRoot() {
		// True only with exactly one entry; an empty stack is not at root.
		return historySize() == 1;
	}

}
