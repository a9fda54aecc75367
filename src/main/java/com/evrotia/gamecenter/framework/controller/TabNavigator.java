/*
 * Static coordinator between the tab view, the page loader and PageCache's history stack. loadTab
 * starts a load for a category. refreshTab, resetTabs and selectTab pop, redisplay or reload
 * history entries. ControllerHandler receives loaded pages and pushes them onto the history.
 * setTabManageView must run first, because most methods dereference tabView without a null check.
 * buildTabState turns a cached LayoutNode into a PageData, climbing through enclosing categories
 * until it reaches a category or module layout.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;
import android.os.Handler;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.request.RequestQueue;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.model.ModuleInfo;
import com.evrotia.ggheart.appgame.download.DownloadRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class TabNavigator {
	
	/**
	 * The load in progress, if any. loadTab cancels it before starting another, and isLoading
	 * treats a non-null, uncancelled loader as running.
	 */
	static PageLoadTask loader = null;
	
	/**
	 * Also read by ControllerHandler, which hands loaded pages to it.
	 */
	static TabManageView tabView = null;
	
	/**
	 * Created when the class initializes, so it binds to that thread's Looper; a Handler created
	 * on a thread without a Looper throws.
	 */
	static Handler handler = new ControllerHandler();
	
	/**
	 * Returns the first module in list order with firstScreen == 1, or null for a null, empty or
	 * non-matching list.
	 */
	static ModuleInfo findFirstScreenModule(final List modules) {
		if (modules != null && modules.size() > 0) {
			for (Iterator iterator = modules.iterator(); iterator.hasNext();) {
				ModuleInfo module = (ModuleInfo) iterator.next();
				if (module.firstScreen == 1) {
					return module;
				}
			}
		}
		return null;
	}
	
	/**
	 * Null or empty ids do nothing. Otherwise the main activity is sent 13025 before the request,
	 * and ListResultCallback receives the reply together with the request parameters.
	 */
	static void preloadModules(final int[] moduleIds) {
		if (moduleIds != null && moduleIds.length != 0) {
			MainActivity.sendMessage(13025, -1, null);
			final Context context = tabView.getContext();
			final String url = ListParser.getRequestUrl(context, 1);
			final JSONObject params = DownloadRequests.buildListRequest(context, moduleIds, 1);
			try {
				HttpClient.request(context, url, 0, params.toString(),
						new ListResultCallback(moduleIds, params));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	static void notifyPreloadFinished() {
		MainActivity.sendMessage(13026, -1, null);
	}
	
	/**
	 * The old view loses all its children before being replaced. A null argument throws only after
	 * the old view has been dropped, which leaves tabView null.
	 */
	public static void setTabManageView(final TabManageView mTabView) {
		if (tabView != null) {
			tabView.removeAllViews();
			tabView = null;
		}
		if (mTabView != null) {
			tabView = mTabView;
		} else {
			throw new IllegalArgumentException("TabController setTabManageView view == null");
		}
	}
	
	/**
	 * Shows the tab name, cancels any running loader and clears the tabs before choosing how to
	 * load. When history is empty, useAnimation is set and the category 101 page 1 request is
	 * already queued, a PageLoadThread loads at priority 4. Otherwise a PageLoadTask runs directly
	 * on the calling thread.
	 */
	public static void loadTab(final int position, final String tabName, final boolean useAnimation, final int sortClause) {
		if (tabView != null) {
			tabView.showTipMessage(tabName);
			if (loader != null) {
				loader.cancel();
			}
			tabView.clearTabs();
			final String url = ListParser.buildCacheKey(101, 1);
			final boolean isQueued = RequestQueue.getInstance().contains(url);
			// With an empty history the first tab is selected early only if that request is not
			// already queued and the network is up; with history present a tip is shown instead.
			if (PageCache.historySize() == 0) {
				if (!isQueued && NetworkUtils.isNetworkAvailable(tabView.getContext())) {
					tabView.selectFirstTabDelayed();
				}
			}
			else {
				tabView.showTip(tabName);
			}
			if (PageCache.historySize() == 0 && useAnimation && isQueued) {
				if (tabView != null) {
					tabView.selectFirstTabDelayed();
					PageLoadThread prevLoadThread = new PageLoadThread("prevLoadThread", position, tabName, sortClause);
					prevLoadThread.setPriority(4);
					prevLoadThread.start();
				}
			}
			else {
				if (PageCache.historySize() > 0) {
					TabManageView.reserved();
					tabView.setTitleIndex(3);
				}
				loader = new PageLoadTask(position, tabName, sortClause, -1);
				loader.run();
			}
		}
	}
	
	/**
	 * Pops the top history entry and shows that popped page. The tip appears only if more than one
	 * entry remains afterwards. An empty history does nothing.
	 */
	public static void refreshTab() {
		final PageData page = PageCache.popHistory();
		if (page != null) {
			if (PageCache.historySize() > 1) {
				tabView.showTip(page.name);
			}
			tabView.clearTabs();
			tabView.setTabData(page, -1, -1);
		}
	}
	
	/**
	 * Reloads the top page from scratch: it pops the page, evicts cached nodes so loadTab fetches
	 * fresh data, and passes the page's state as the sort argument. Popping category 101 as the
	 * last entry clears the whole cache; otherwise only the page's item types and its own
	 * categoryId are evicted.
	 */
	public static void selectTab() {
		final PageData page = PageCache.popTop();
		if (page != null) {
			if (page.categoryId == 101
					&& PageCache.historySize() == 0) {
				PageCache.clearCache();
			} else {
				if (page.items != null) {
					final List items = page.items;
					for (int i = 0; i < items.size(); i++) {
						final LayoutNode node = (LayoutNode) items.get(i);
						if (node != null) {
							PageCache.removeCached(node.type);
						}
					}
				}
				PageCache.removeCached(page.categoryId);
			}
			tabView.clearTabs();
			loadTab(page.categoryId, page.name, false, page.state);
		}
	}
	
	/**
	 * The loader is not cleared after a cancel, so cancellation alone turns this false.
	 */
	public static boolean isLoading() {
		return loader != null && !loader.isCancelled();
	}
	
	/**
	 * Cancels the loader and redisplays the top history entry without popping it. When that is the
	 * only entry, the tip and title index 3 are restored as well.
	 */
	public static void resetTabs() {
		if (loader != null) {
			loader.cancel();
		}
		final PageData page = PageCache.peekHistory();
		if (page != null) {
			if (PageCache.historySize() == 1) {
				tabView.showTip(page.name);
				tabView.setTitleIndex(3);
				TabManageView.reserved();
			}
			tabView.setTabData(page, -1, -1);
		}
	}
	
	public static PageData buildTabState(final int parentCategoryId, String tName, LayoutNode root) {
		int categoryId = parentCategoryId;
		String tabName = tName;
		LayoutNode node = root;
		PageData pd;
		List pot;
		// Walks up through the enclosing categories until a node with a known layout is reached
		while (true) {
			pd = new PageData();
			pd.categoryId = categoryId;
			pd.name = tabName;
			// Example: a privilege category with a null node yields state 1 and items for
			// recommend (101), my game (103) and privilege center (102); the next check then
			// returns it.
			if (node == null && LayoutNode.isPrivilegeType(categoryId)) {
				List privilegeNodes = new ArrayList();
				LayoutNode recommend = new LayoutNode();
				recommend.type = 101;
				recommend.title = GameCenterApp.getAppContext().getString(R.string.recommend_products_label);
				recommend.spanX = 1;
				recommend.viewType = 1;
				recommend.posX = 0;
				recommend.posY = -1;
				recommend.padding = -1;
				privilegeNodes.add(recommend);
				LayoutNode myGame = new LayoutNode();
				myGame.type = 103;
				myGame.title = GameCenterApp.getAppContext().getString(R.string.my_game_label);
				myGame.spanX = 1;
				myGame.viewType = 101;
				myGame.posX = 0;
				myGame.posY = -1;
				myGame.padding = -1;
				privilegeNodes.add(myGame);
				LayoutNode privilege = new LayoutNode();
				privilege.type = 102;
				privilege.title = GameCenterApp.getAppContext().getString(R.string.privilege_center_label);
				privilege.spanX = 1;
				privilege.viewType = 102;
				privilege.posX = 0;
				privilege.posY = -1;
				privilege.padding = -1;
				privilegeNodes.add(privilege);
				pd.state = 1;
				pd.items = privilegeNodes;
			}
			// categoryId -1 returns even with a non-null node, so nothing from the node is copied
			// into the page.
			if (categoryId == -1 || node == null) {
				return pd;
			}
			// viewType picks the branch: 1 builds a category page, 3 a page of modules, anything else
			// climbs to the enclosing category.
			if (node.viewType == 1) {
				LayoutNode categoryNode = node;
				List itemList = categoryNode.itemList;
				if (itemList == null || itemList.size() == 0) {
					return pd;
				}
				// Sorts the node's own list in place by ModuleInfo's natural order.
				Collections.sort(itemList);
				LayoutNode parent = null;
				LayoutNode left = null;
				LayoutNode right = null;
				LayoutNode top = null;
				LayoutNode bottom = null;
				// Each module's cached node fills one slot. viewType 6 becomes parent; otherwise
				// the type of its first ContentItem picks left for TYPE_TOPIC, right for
				// TYPE_OPEN_SERVICE_GAME, top for TYPE_EVALUATION_GAME and bottom for TYPE_GAME. A
				// later match overwrites an earlier one in the same slot.
				for (int i = 0; i < itemList.size(); i++) {
					int cid = ((ModuleInfo) itemList.get(i)).moduleId;
					LayoutNode child = PageCache.getCached(cid);
					if (child != null && child.viewType == 6) {
						parent = child;
					} else if (child != null && child.subNodes != null && child.subNodes.size() > 0) {
						int type = ((ContentItem) child.subNodes.get(0)).type;
						if (type == ItemType.TYPE_TOPIC.getValue()) {
							left = child;
						} else if (type == ItemType.TYPE_OPEN_SERVICE_GAME.getValue()) {
							right = child;
						} else if (type == ItemType.TYPE_EVALUATION_GAME.getValue()) {
							top = child;
						} else if (type == ItemType.TYPE_GAME.getValue()) {
							bottom = child;
						}
					}
				}
				List result = new ArrayList();
				if (categoryNode != null) {
					categoryNode.parent = parent;
					categoryNode.left = left;
					categoryNode.right = right;
					categoryNode.top = top;
					categoryNode.bottom = bottom;
					result.add(categoryNode);
				}
				// This branch always yields three items: the category node, then my game (103) and
				// privilege center (102). state takes the category's weight.
				LayoutNode myGame = new LayoutNode();
				myGame.type = 103;
				myGame.title = GameCenterApp.getAppContext().getString(R.string.my_game_label);
				myGame.spanX = 1;
				myGame.viewType = 101;
				myGame.posX = 0;
				myGame.posY = -1;
				myGame.padding = -1;
				result.add(myGame);
				LayoutNode privilege = new LayoutNode();
				privilege.type = 102;
				privilege.title = GameCenterApp.getAppContext().getString(R.string.privilege_center_label);
				privilege.spanX = 1;
				privilege.viewType = 102;
				privilege.posX = 0;
				privilege.posY = -1;
				privilege.padding = -1;
				result.add(privilege);
				pd.items = result;
				pd.state = categoryNode.weight;
				return pd;
			}
			if (node.viewType == 3) {
				LayoutNode recs = node;
				List itemList = recs.itemList;
				if (itemList == null || itemList.size() == 0) {
					return pd;
				}
				Collections.sort(itemList);
				List modules = new ArrayList();
				for (int i = 0; i < itemList.size(); i++) {
					ModuleInfo mi = (ModuleInfo) itemList.get(i);
					modules.add(mi);
				}
				// Only modules with a cached node produce a layout. Example: sorted modules A, B,
				// C, with A uncached and B firstScreen, give layouts [B, C] and state 0. If
				// several modules are firstScreen, the last one wins.
				List layouts = new ArrayList();
				for (int i = 0; i < modules.size(); i++) {
					ModuleInfo info = (ModuleInfo) modules.get(i);
					int id = info.moduleId;
					LayoutNode node2 = PageCache.getCached(id);
					if (node2 != null) {
						node2.title = info.moduleName;
						LayoutNode validNode = node2;
						// For spanX 44, the first sorted entry with firstScreen == 1 replaces the
						// node when cached and keeps its title; an empty list ends the whole build early.
						if (node2.spanX == 44) {
							List categories = node2.itemList;
							if (categories == null || categories.size() == 0) {
								return pd;
							}
							Collections.sort(categories);
							for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
								ModuleInfo category = (ModuleInfo) iterator.next();
								if (category.firstScreen == 1) {
									LayoutNode cached = PageCache.getCached(category.moduleId);
									if (cached != null) {
										validNode = cached;
										validNode.title = node2.title;
									}
									break;
								}
							}
						}
						layouts.add(validNode);
						if (info.firstScreen == 1) {
							// state indexes this module's entry among the layouts, not the
							// modules.
							pd.state = layouts.size() - 1;
						}
					}
				}
				// The page's categoryId becomes this node's type rather than the id passed in.
				pd.categoryId = recs.type;
				pd.items = layouts;
				return pd;
			}
			// Any other viewType climbs one level: it finds the group containing this node's type,
			// then the category containing that group, and loops with that category. If either
			// lookup fails, the loop ends on the current node.
			pot = new ArrayList();
			LayoutNode subChild = PageCache.findGroupContaining(node.type);
			if (subChild == null) {
				break;
			}
			LayoutNode root1 = PageCache.findCategoryContaining(subChild.type);
			if (root1 == null) {
				break;
			}
			categoryId = root1.type;
			tabName = root1.title;
			node = root1;
		}
		// After a failed climb the page holds only the last node reached, renamed to the current
		// tab name, with state 0 and the node's type as categoryId.
		pot.add(node);
		pd.items = pot;
		pd.state = 0;
		node.title = tabName;
		pd.categoryId = node.type;
		pd.name = node.title;
		return pd;
	}
	
}
