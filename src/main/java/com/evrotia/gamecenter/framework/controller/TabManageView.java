/*
 * Base vertical layout for a tabbed page: title bar, tab bar, a paging scroller with one
 * ViewContainer per tab item, and a tips view shown instead of tabs and pages while loading or on
 * error. setTabData rebuilds the pages, keeps containers in the scroller's child order and
 * activates the selected one. The scroller reports back through notifyPageChanged and
 * notifyPageSelected, which keep currentIndex, the tab indicator and tabData.state in step. The
 * switching flag makes notifyPageSelected ignore calls made during a rebuild. Lifecycle, task and
 * event calls go to attached containers, and some also go to detached cached ones.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.gau.go.gostaticsdk.core.StatisticsSdk;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.ui.AppGameTabsBar;
import com.evrotia.gamecenter.framework.ui.AppGameTitleBar;
import com.evrotia.gamecenter.framework.ui.TabManageCallback;
import com.evrotia.gamecenter.framework.ui.scroller.GalleryScroller;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollHost;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollerViewGroup;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.privilegecenter.PrivilegeCenterContainer;
import com.evrotia.gamecenter.views.container.GameListViewContainer;
import com.evrotia.gamecenter.views.mygame.MyGameViewContainer;
import com.evrotia.gamecenter.views.recommend.CategoriesListContainer;
import com.evrotia.gamecenter.views.recommend.MixedModeContainer;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 标签页容器基类
 */
public abstract class TabManageView extends LinearLayout implements ScrollHost {

	protected Context context = null;
	protected LayoutInflater inflater = null;
	/**
	 * Container views keyed by LayoutNode type; they outlive setTabData rebuilds. Resident types
	 * are held strongly and others through SoftReference.
	 */
	protected ContainerCache containerCache = null;

	protected AppGameTitleBar titleBar = null;
	protected AppGameTabsBar tabsBar;
	protected ScrollerViewGroup scroller = null;
	protected TabTipsView tipsView = null;
	/**
	 * Index of the selected page in containers. Only the synchronized setCurrentIndex writes it,
	 * and getCurrentContainer reads it.
	 */
	private int currentIndex = 0;

	/**
	 * Attached pages, in the order they were added to the scroller. notifyPageSelected and
	 * getCurrentContainer index it by page position.
	 */
	protected List containers = new ArrayList();
	protected PageData tabData = null;
	/**
	 * Passed as the same reference to each container through setTasks and setTabData. updateTask
	 * replaces or appends entries in this very list.
	 */
	private ArrayList tasks;
	/**
	 * One params object reused for every page added to the scroller; each page fills the scroller
	 * in both directions.
	 */
	private LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	private Handler handler = null;
	private boolean postEnabled = true;
	private boolean tipEnabled = true;
	private TabManageCallback callback;
	/**
	 * Given to the tips view's refresh button when setTabData finds no items.
	 */
	private OnClickListener retryListener = new BackClickListener(this);

	private OnClickListener firstTabListener = new RefreshClickListener(this);
	private OnClickListener secondTabListener = new TipsClickListener(this);

	/**
	 * True while setTabData rebuilds the pages, and notifyPageSelected does nothing while it is
	 * set. It is volatile so that a write is seen by a read on another thread.
	 */
	private volatile boolean switching = false;
	/**
	 * With its default of true, setTabData marks only the selected page visible instead of that
	 * page and its two neighbours.
	 */
	private boolean activateOnlyCurrent = true;
	/**
	 * Decides whether setTabData puts each new container in the resumed or the paused state; it
	 * starts false.
	 */
	private boolean resumed = false;

	public TabManageView(Context context) {
		super(context);
		initView(context);
	}

	public TabManageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化
	 * 
	 */
	private void initView(Context context) {
		this.context = context;
		// A Handler created with no Looper argument binds to the creating thread's Looper.
		// RefreshItemsTask and ShowFirstTabTask are posted to it.
		handler = new Handler();
		inflater = LayoutInflater.from(context);
		containerCache = new ContainerCache(context, inflater);
		setBackgroundColor(getResources().getColor(
				R.color.gomarket_center_background));
		setOrientation(LinearLayout.VERTICAL);
		// Returning here skips every child view, so titleBar, tabsBar, scroller and tipsView stay
		// null.
		if (this.context == null || this.context.getResources() == null) {
			return;
		}
		int titleBarHeight = (int) this.context.getResources().getDimension(
				R.dimen.gomarket_appgame_title_bar_heigh);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				titleBarHeight);
		// Weight 0 keeps the title bar at its fixed dimension height.
		params.weight = 0;

		// General titlebar
		titleBar = new AppGameTitleBar(this.context);
		titleBar.setOnSearchClickListener(new SearchClickListener(this));
		titleBar.setOnMainTabListener(new MainTabListener(this));
		addView(titleBar, params);

		tabsBar = new AppGameTabsBar(this.context);
		tabsBar.setOnTabClickListener(new TabClickListener(this));
		tabsBar.setBackgroundResource(R.drawable.gomarket_appgame_subtab_bg);
		tabsBar.initTabs();
		addView(tabsBar);

		scroller = new ScrollerViewGroup(getContext(), this);
		scroller.initScroller();
		scroller.setGapColor(this.context.getResources().getColor(
				R.color.gomarket_app_game_page_gap_color));
		scroller.setBackgroundColor(getResources().getColor(
				R.color.gomarket_center_background));
		// The scroller and the tips view both get height 0 with weight 1, so whichever is visible
		// fills the space under the bars. setTabData and clearTabs show exactly one of them.
		LayoutParams scrollParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		scrollParams.weight = 1;
		addView(scroller, scrollParams);
		tipsView = new TabTipsView(this.context);
		LayoutParams ss = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		ss.weight = 1;
		tipsView.setVisibility(View.GONE);
		addView(tipsView, ss);
		tipsView.setBackgroundColor(getResources().getColor(
				R.color.gomarket_center_background));
	}

	public final void setCallback(TabManageCallback callback) {
		this.callback = callback;
	}

	public final TabManageCallback getCallback() {
		return callback;
	}

	protected abstract void onTabSelected(int index);

	private synchronized void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/**
	 * 任务列表
	 * 
	 * @param tasks
	 *            列表
	 */
	public final void setTasks(ArrayList tasks) {
		// Only containers present now receive the list here; containers built later get it in
		// setTabData.
		this.tasks = tasks;
		// 分发
		if (containers != null && containers.size() > 0) {
			int size = containers.size();
			for (int i = 0; i < size; i++) {
				ViewContainer container = (ViewContainer) containers.get(i);
				container.setDownloadTasks(this.tasks);
			}
		}
	}

	/**
	 * 显示提示
	 * 
	 * @param tip
	 *            提示
	 */
	public final void showTip(final String tip) {
		// With tipEnabled false, nothing happens at all. Otherwise it sends message 13035 with 0,
		// makes the title bar visible and titles it with the given text.
		if (tipEnabled) {
			MainActivity.sendMessage(13035, 0, null);
			titleBar.setVisibility(VISIBLE);
			titleBar.setTitle(tip);
		}
	}

	public final void showTipMessage(String msg) {
		if (tipEnabled) {
			MainActivity.sendMessage(13035, 0, null);
			titleBar.setVisibility(VISIBLE);
			titleBar.setTitle(msg);
		}
	}

	public final void selectFirstTabDelayed() {
		if (postEnabled) {
			// Posted rather than run directly, so ShowFirstTabTask runs after the handler's thread
			// finishes its current work.
			handler.post(new ShowFirstTabTask(this));
		}
	}

	public static void reserved() {
	}

	public final void setTitleIndex(int index) {
		titleBar.setTitleType(index);
	}

	/**
	 * 设置标签页数据
	 * 
	 * @param tab
	 *            要显示的菜单数据
	 * @param index
	 *            需要选中的子页下标
	 * @param refreshOrSame
	 *            为-2时不更新标题
	 */
	public final void setTabData(PageData tab, int index, int refreshOrSame) {
		// A null tab changes nothing, not even the switching flag.
		if (tab == null) {
			return;
		}
		// Held for the whole rebuild so that any notifyPageSelected call arriving meanwhile is
		// ignored. Both normal exits below reset it.
		switching = true;
		// 标题显示
		if (refreshOrSame != -2) {
			showTip(tab.name);
		}
		tabData = tab;
		MainActivity.sendMessage(13035, 0, null);
		titleBar.setVisibility(VISIBLE);
		// 需要主动播放的index
		if (index >= 0) {
			if (tab.items != null && index < tab.items.size()) {
				tab.state = index;
			}
		}

		if (tab == null) {
			return;
		}
		// 开始分析数据并提取
		ImageLoader.getInstance().cancelPending();
		tabsBar.removeAllTabs();
		scroller.removeAllViews();
		containers.clear();
		ImageLoader.getInstance().clearCache();
		// No items: the error state with its retry button replaces the tabs and pages. Message
		// 13024 is sent only when no network is available.
		if (tab.items == null || tab.items.size() == 0) {
			tipsView.setVisibility(View.VISIBLE);
			tabsBar.setVisibility(View.GONE);
			scroller.setVisibility(View.GONE);
			String name = tab.name;
			// 标题显示
			if (titleBar.getVisibility() == View.VISIBLE) {
				showTip(name);
			}
			boolean hasNetwork = StatisticsSdk.isNetworkAvailable(getContext());
			OnClickListener listener = retryListener;
			tipsView.showError(null, listener);
			if (!hasNetwork) {
				MainActivity.sendMessage(13024, -1, null);
			}
			switching = false;
			return;
		}
		// 设置默认选择
		if (tab.state < 0 || tab.state >= tab.items.size()) {
			tab.state = 0;
		}
		tipsView.hideAll();
		tipsView.setVisibility(View.GONE);
		tabsBar.setVisibility(View.VISIBLE);
		scroller.setVisibility(View.VISIBLE);
		List titles = new ArrayList();
		for (LayoutNode node : (List<LayoutNode>) tab.items) {
			titles.add(node.title);
		}
		// 设置选项
		tabsBar.setTabs(titles);
		tabsBar.selectTab(tab.state);

		// 主逻辑
		for (LayoutNode item : (List<LayoutNode>) tab.items) {
			ContainerCache cache = containerCache;
			ViewContainer container;
			if (item != null) {
				int type = item.type;
				// 复用缓存中未挂载的容器，否则新建并缓存
				switch (item.viewType) {
				case 1:
					// A null strong entry, or one of another class, falls through to the softViews
					// lookup.
					if (cache.strongViews.containsKey(type)) {
						container = (ViewContainer) cache.strongViews.get(type);
						if (container != null && container instanceof MixedModeContainer) {
							if (((MixedModeContainer) container).getParent() == null) {
								// No parent: the cached container read above is reused as it is.
								break;
							}
							// Already attached, as with two items of the same type in one tab. The
							// later item gets a fresh container that is not put in the cache.
							container = new MixedModeContainer(cache.context);
							break;
						}
					}
					if (cache.softViews.containsKey(type)) {
						SoftReference reference = (SoftReference) cache.softViews.get(type);
						// A cleared reference or another class falls through to creating a new
						// container and storing it under this type again.
						if (reference != null && reference.get() != null
								&& reference.get() instanceof MixedModeContainer) {
							MixedModeContainer cached = (MixedModeContainer) reference.get();
							if (cached.getParent() == null) {
								container = cached;
								break;
							}
							container = new MixedModeContainer(cache.context);
							break;
						}
					}
					container = new MixedModeContainer(cache.context);
					// PageCache.isResident chooses between a strong entry and a SoftReference that
					// the garbage collector may clear.
					if (PageCache.isResident(type)) {
						cache.strongViews.put(type, container);
					} else {
						SoftReference reference = new SoftReference<>(container);
						cache.softViews.put(type, reference);
					}
					break;
				case 2:
					if (cache.strongViews.containsKey(type)) {
						container = (ViewContainer) cache.strongViews.get(type);
						if (container != null && container instanceof CategoriesListContainer) {
							if (((CategoriesListContainer) container).getParent() == null) {
								break;
							}
							container = new CategoriesListContainer(cache.context);
							break;
						}
					}
					if (cache.softViews.containsKey(type)) {
						SoftReference reference = (SoftReference) cache.softViews.get(type);
						if (reference != null && reference.get() != null
								&& reference.get() instanceof CategoriesListContainer) {
							CategoriesListContainer cached = (CategoriesListContainer) reference.get();
							if (cached.getParent() == null) {
								container = cached;
								break;
							}
							container = new CategoriesListContainer(cache.context);
							break;
						}
					}
					container = new CategoriesListContainer(cache.context);
					if (PageCache.isResident(type)) {
						cache.strongViews.put(type, container);
					} else {
						SoftReference reference = new SoftReference<>(container);
						cache.softViews.put(type, reference);
					}
					break;
				case 4:
				case 7:
				case 8:
					if (cache.strongViews.containsKey(type)) {
						container = (ViewContainer) cache.strongViews.get(type);
						if (container != null && container instanceof GameListViewContainer) {
							if (((GameListViewContainer) container).getParent() == null) {
								break;
							}
							container = new GameListViewContainer(cache.context);
							break;
						}
					}
					if (cache.softViews.containsKey(type)) {
						SoftReference reference = (SoftReference) cache.softViews.get(type);
						if (reference != null && reference.get() != null
								&& reference.get() instanceof GameListViewContainer) {
							GameListViewContainer cached = (GameListViewContainer) reference.get();
							if (cached.getParent() == null) {
								container = cached;
								break;
							}
							container = new GameListViewContainer(cache.context);
							break;
						}
					}
					container = new GameListViewContainer(cache.context);
					if (PageCache.isResident(type)) {
						cache.strongViews.put(type, container);
					} else {
						SoftReference reference = new SoftReference<>(container);
						cache.softViews.put(type, reference);
					}
					break;
				case 101:
					if (cache.strongViews.containsKey(type)) {
						container = (ViewContainer) cache.strongViews.get(type);
						if (container != null && container instanceof MyGameViewContainer) {
							if (((MyGameViewContainer) container).getParent() == null) {
								break;
							}
							// This container is inflated from the my_game_main layout instead of
							// constructed, and is cast to the layout's root.
							container = (MyGameViewContainer) cache.inflater.inflate(R.layout.my_game_main, null);
							break;
						}
					}
					if (cache.softViews.containsKey(type)) {
						SoftReference reference = (SoftReference) cache.softViews.get(type);
						if (reference != null && reference.get() != null
								&& reference.get() instanceof MyGameViewContainer) {
							MyGameViewContainer cached = (MyGameViewContainer) reference.get();
							if (cached.getParent() == null) {
								container = cached;
								break;
							}
							container = (MyGameViewContainer) cache.inflater.inflate(R.layout.my_game_main, null);
							break;
						}
					}
					container = (MyGameViewContainer) cache.inflater.inflate(R.layout.my_game_main, null);
					if (PageCache.isResident(type)) {
						cache.strongViews.put(type, container);
					} else {
						SoftReference reference = new SoftReference<>(container);
						cache.softViews.put(type, reference);
					}
					break;
				case 102:
					if (cache.strongViews.containsKey(type)) {
						container = (ViewContainer) cache.strongViews.get(type);
						if (container != null && container instanceof PrivilegeCenterContainer) {
							if (((PrivilegeCenterContainer) container).getParent() == null) {
								break;
							}
							container = new PrivilegeCenterContainer(cache.context);
							break;
						}
					}
					if (cache.softViews.containsKey(type)) {
						SoftReference reference = (SoftReference) cache.softViews.get(type);
						if (reference != null && reference.get() != null
								&& reference.get() instanceof PrivilegeCenterContainer) {
							PrivilegeCenterContainer cached = (PrivilegeCenterContainer) reference.get();
							if (cached.getParent() == null) {
								container = cached;
								break;
							}
							container = new PrivilegeCenterContainer(cache.context);
							break;
						}
					}
					container = new PrivilegeCenterContainer(cache.context);
					if (PageCache.isResident(type)) {
						cache.strongViews.put(type, container);
					} else {
						SoftReference reference = new SoftReference<>(container);
						cache.softViews.put(type, reference);
					}
					break;
				// For an unknown viewType the item still has a tab title but gets no page.
				default:
					container = null;
					break;
				}
			} else {
				container = null;
			}
			if (container != null) {
				// Each container gets the task list, its item data, and a resumed or paused state
				// from the resumed flag before it is added.
				container.setDownloadTasks(tasks);
				container.setData(item, false);
				if (resumed) {
					container.enterResumedState();
				} else {
					container.enterPausedState();
				}
			}
			if (container != null && container instanceof View) {
				scroller.addView((View) container, pageLayoutParams);
				// Removing and then adding keeps a container in the list once and moves it to the
				// end, matching its new position among the scroller's children.
				containers.remove(container);
				containers.add(container);
			}

		}

		// 通知滚动数目
		scroller.setScreenCount(scroller.getChildCount());

		GalleryScroller gs = scroller.getScroller();
		if (gs != null) {
			// A lone page gets no overshoot; two or more pages get 50.
			if (tab.items.size() == 1) {
				gs.setOvershoot(0);
			} else {
				gs.setOvershoot(50);
			}
		}

		// 激活对应子页面
		int activeIndex = tab.state;
		// At the root cache level, when the scroller is not already on the selected page, the next
		// notifyPageSelected skips its visibility pass and keeps the visibility set below. Without
		// a scroller, only the root check counts.
		if (gs != null) {
			skipNextSync = PageCache.isAtRoot()
					&& activeIndex != gs.getCurrentPage();
		} else {
			skipNextSync = PageCache.isAtRoot();
		}
		scroller.gotoScreen(activeIndex);
		// Pages from start to end are made visible. For example, with activateOnlyCurrent false
		// and state 2, pages 1 to 3 are shown, and the bound check skips indexes outside the list.
		int start = activeIndex - 1;
		int end = activeIndex + 1;
		if (activateOnlyCurrent) {
			start = activeIndex;
			end = activeIndex;
		}
		for (int i = start; i <= end; i++) {
			if (i >= 0 && i < containers.size()) {
				ViewContainer cn = (ViewContainer) containers.get(i);
				cn.setPageVisible(true);
			}
		}

		if (handler != null) {
			// refreshItems is deferred to a later handler pass instead of running inside this
			// rebuild.
			handler.post(new RefreshItemsTask(this));
		}
		setCurrentIndex(tab.state);

		if (tab.categoryId == 101) {
			setTitleIndex(1);
			MainActivity.sendMessage(13022, -1, null);
		}

		switching = false;
	}

	public final void clearTabs() {
		// Every page is hidden before the list is dropped. The tips view then shows progress in
		// place of the tab bar and scroller until setTabData runs again.
		for (int i = 0; i < containers.size(); ++i) {
			ViewContainer cn = (ViewContainer) containers.get(i);
			cn.setPageVisible(false);
		}

		containers.clear();
		setCurrentIndex(0);
		tabsBar.setVisibility(View.GONE);
		scroller.setVisibility(View.GONE);
		tabsBar.removeAllTabs();
		scroller.removeAllViews();
		tipsView.setVisibility(View.VISIBLE);
		tipsView.showProgress();
	}

	public abstract void onDetach();

	/**
	 * Linear search that returns the first attached container whose getContainerType equals type,
	 * or null. Cached containers that are not attached are not searched.
	 */
	public final ViewContainer findContainer(int type) {
		if (containers != null) {
			Iterator iterator = containers.iterator();
			while (iterator.hasNext()) {
				ViewContainer container = (ViewContainer) iterator.next();
				int viewContainertype = container.getContainerType();
				if (viewContainertype == type) {
					return container;
				}
			}
		}
		return null;
	}

	public final ViewContainer getCurrentContainer() {
		// Null when currentIndex is past the end. After clearTabs, for example, the index is 0 and
		// the list is empty.
		return currentIndex < containers.size() ? (ViewContainer) containers.get(currentIndex) : null;
	}

	/**
	 * Detached cached containers from containerCache receive the same active state as the attached
	 * ones.
	 */
	public void setAllActive(boolean active) {
		for (ViewContainer container : (List<ViewContainer>) containers) {
			if (active) {
				container.onActive();
			} else {
				container.onInactive();
			}
		}
		for (ViewContainer container : (List<ViewContainer>) containerCache
				.getDetachedViews()) {
			if (active) {
				container.onActive();
			} else {
				container.onInactive();
			}
		}

	}

	public final void onResume() {
		// Only attached containers get onResume and onPause, unlike setAllActive and updateTask,
		// which also reach detached ones.
		for (ViewContainer container : (List<ViewContainer>) containers) {
			container.onResume();
		}

		// titlebar 状态更新
		if (titleBar != null) {
			titleBar.setActive(true);
		}
	}

	public final void onPause() {
		for (ViewContainer container : (List<ViewContainer>) containers) {
			container.onPause();
		}

		if (titleBar != null) {
			titleBar.setActive(false);
		}
	}

	/**
	 * Recycles the attached containers without emptying the list, then releases AppGameTitleBar's
	 * static resources.
	 */
	public final void release() {
		for (ViewContainer container : (List<ViewContainer>) containers) {
			if (container != null) {
				container.recycle();
			}
		}

		AppGameTitleBar.releaseResources();
	}

	public final void updateTask(DownloadTask task) {
		// 刷新内部缓存
		if (tasks != null) {
			boolean isNew = true;
			for (int i = 0; i < tasks.size(); ++i) {
				DownloadTask innerTask = (DownloadTask) tasks.get(i);
				if (innerTask.getTaskId() == task.getTaskId()) {
					tasks.set(i, task);
					isNew = false;
					break;
				}
			}

			if (isNew) {
				tasks.add(task);
			}
		}

		for (ViewContainer container : (List<ViewContainer>) containers) {
			container.onTaskUpdate(task);
		}

		for (ViewContainer container : (List<ViewContainer>) containerCache
				.getDetachedViews()) {
			container.onTaskUpdate(task);
		}
	}

	public final void onContainerEvent(String key, int event) {
		for (ViewContainer container : (List<ViewContainer>) containers) {
			container.onEvent(key, event);
		}
	}

	// -----------------------------------------Related to GalleryScroller
	// ScrollHost正在滚动
	@Override
	public final void onScrollChanged(int l, int t) {
	}

	@Override
	public final void onScrollStopped() {
	}

	public abstract void setHandler(Handler handler);

	@Override
	public final void onScrollBegin() {

	}

	@Override
	public final GalleryScroller getScroller() {
		return null;
	}

	@Override
	public final void setScroller(GalleryScroller scroller) {

	}

	/**
	 * Scroller callback during paging: moves the tab indicator to the page index and cancels
	 * pending image loads.
	 */
	@Override
	public final void notifyPageChanged(int index, int leftOver) {
		tabsBar.moveIndicatorTo(index);
		ImageLoader.getInstance().cancelPending();
	}

	@Override
	public final void onAnimationStart() {
		// Sets touch mode 2 on the menu controller when a page animation starts, and only when the
		// context is MainActivity.
		if (context instanceof MainActivity) {
			((MainActivity) context).getMenuController()
					.setTouchMode(2);
		}
	}

	/**
	 * Set by setTabData and consumed by the next notifyPageSelected that runs outside a rebuild,
	 * which clears it and skips one visibility pass.
	 */
	private boolean skipNextSync = false;

	@Override
	public final void notifyPageSelected(int index) {
		if (context instanceof MainActivity) {
			// The touch mode is 1 for index 0 or below and 2 otherwise, and it is set even while
			// switching.
			if (index <= 0)
				((MainActivity) context)
						.getMenuController()
						.setTouchMode(1);
			else {
				((MainActivity) context)
						.getMenuController()
						.setTouchMode(2);
			}
		}
		try {
			// 执行
			ImageLoader.getInstance().cancelPending();
			// Outside a rebuild, the index is recorded, reported through onTabSelected, used for
			// visibility and passed to the page. It also goes into tabData.state, so a later
			// setTabData of the same tab with a negative index reopens it.
			if (!switching) {
				setCurrentIndex(index);
				onTabSelected(index);
				int count = scroller.getChildCount();
				boolean isSkip = skipNextSync;
				if (isSkip) {
					skipNextSync = false;
				} else {
					// Only the selected page is marked visible and every other page is hidden.
					for (int i = 0; i < count; ++i) {
						// 管理可见性
						ViewContainer cn = (ViewContainer) containers.get(i);
						if (i == index) {
							cn.setPageVisible(true);
						} else {
							cn.setPageVisible(false);
						}
					}
				}

				if (containers != null && containers.size() > index
						&& containers.get(index) != null) {
					ViewContainer cn = (ViewContainer) containers.get(index);
					cn.onPageSelected();
				}

				// 记录状态
				tabData.state = index;
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so an Exception never leaves this callback.
			e.printStackTrace();
		}
	}

}
