/*
 * Drives a search screen with two panes: a history list of saved keywords and server suggestions,
 * and a paged result list. Typing goes to SearchTextWatcher, which fills the history pane. The
 * search button, the IME search action, Enter and history taps all end in startSearch, which
 * resets page state and calls loadPage. Results come back through SearchResultListener as handler
 * messages that append to resultItems and rebind resultAdapter. Helper listener classes read and
 * write the package-private fields here directly, so those fields are shared state.
 */
package com.evrotia.gamecenter.views.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.gau.go.gostaticsdk.core.StatisticsSdk;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.component.AnimationManager;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.DensityUtils;
import com.evrotia.gamecenter.framework.ui.CommonProgress;
import com.evrotia.gamecenter.views.recommend.FilteredRecommendAdapter;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;

/**
 * 应用管理搜索页
 * 
 * 
 */
public class AppsManagementSearchView extends RelativeLayout implements
		View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Context对象
	 */
	Context context = null;
	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater = null;
	/**
	 * 后退按钮
	 */
	private LinearLayout backButtonLayout = null;
	/**
	 * 搜索输入框
	 */
	EditText searchEdit;

	/**
	 * onClick compares the clicked view against this one, and the editor action and Enter key
	 * reach the search by calling onClick with it.
	 */
	ImageView searchButton;
	/**
	 * 关键字
	 */
	String keyword = "";
	/**
	 * 状态
	 */
	private SearchPageState pageState = null;

	/**
	 * 应用获取页面集合
	 */
	ArrayList resultItems = new ArrayList();
	/**
	 * 搜索积分图标Panel
	 */
	private FrameLayout searchIconLayout = null;
	/**
	 * 应用列代列表
	 */
	ListView resultList;
	/**
	 * 进度条view
	 */
	CommonProgress progressView = null;  //loading progress
	/**
	 * Rebuilt on every loadPage call, so the progress view sits at the bottom of a populated list
	 * or in the middle of an empty one.
	 */
	private FrameLayout.LayoutParams progressLayoutParams = null;
	/**
	 * 应用列代列表容器
	 */
	FrameLayout resultFrame;
	/**
	 * 应用列表Adapter
	 */
	FilteredRecommendAdapter resultAdapter = null;
	/**
	 * 后退点击事件
	 */
	private OnClickListener backClickListener = null;
	/**
	 * 清空历史
	 */
	AppsManagementCleanHistoryView cleanHistoryView = null;
	/**
	 * 历史记录列表
	 */
	SearchHistoryListView historyListView;
	/**
	 * 历史记录列表Adapter
	 */
	SearchHistoryAdapter historyAdapter = null;
	/**
	 * 搜索无结果提示
	 */
	TextView noResultText = null;
	/**
	 * 上次用于查询历史记录的输入内容
	 */
	String lastQuery = "";
	/**
	 * 列表底部提示
	 */
	Toast endTipToast = Toast.makeText(getContext(),
			R.string.gomarket_appgame_list_end_tip, Toast.LENGTH_SHORT);
	
	/**
	 * 搜索内容变更事件
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);
	/**
	 * 搜索历史列表点击事件
	 */
	private AdapterView.OnItemClickListener historyItemClickListener = new HistoryItemClickListener(this);

	/**
	 * Built during field initialization with the default Handler constructor, so its messages run
	 * on the constructing thread's looper. SearchResultListener sends results here, and the
	 * constructor sends message 3.
	 */
	Handler handler = new SearchResultHandler(this);

	public AppsManagementSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// loadPage later uses DensityUtils.dpToPx for the progress bar height.
		DensityUtils.init(this.context);
		this.inflater = LayoutInflater.from(context); // 布局加载器
		this.inflater.inflate(R.layout.gomarket_apps_management_search, this,
				true);
		// 后退按钮
		backButtonLayout = (LinearLayout) findViewById(R.id.layout_back_btn);
		backButtonLayout.setOnClickListener(this);

		// +++++++++++++++++ 搜索积分图标 ++++++++++++++++++
		searchIconLayout = (FrameLayout) findViewById(R.id.searchIntegrationIconFL);
		searchIconLayout.setOnClickListener(this);

		// 搜索按钮
		searchButton = (ImageView) findViewById(R.id.btn_search_index);
		searchButton.setOnClickListener(this);
		// 搜索无结果提示
		noResultText = (TextView) findViewById(R.id.noresult_text);
		// 搜索输入框
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchEdit.setOnClickListener(this);
		// 查询焦点改变事件
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		//查询点击键盘回车键事件
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		//查询框字符变更事件
		searchEdit.addTextChangedListener(textWatcher);
		// 应用列代列表容器
		resultFrame = (FrameLayout) findViewById(R.id.search_result_list_frame);
		// 应用列代列表
		resultList = (ListView) findViewById(R.id.search_result_list);
		// 滚动监听
		resultList.setOnScrollListener(this);
		// 应用列代对比中部列表Adapter
		resultAdapter = new FilteredRecommendAdapter(context);
		resultAdapter.setEnabled(true);
		// 应用列代对比中部列表初始化
		resultList.setAdapter(resultAdapter);
		resultAdapter.setSourceType(6);
		// 应用列代对比中部列表触屏事件
		resultList.setOnTouchListener(new SearchListTouchListener(this));
		// 搜索历史列表
		historyListView = (SearchHistoryListView) findViewById(R.id.search_history);
		// The clean-history view goes in as a footer with selectable set to false, so only its own
		// button reacts to taps. It starts hidden.
		SearchHistoryListView slv = historyListView;
		// 清空全部记录视图
		cleanHistoryView = new AppsManagementCleanHistoryView(context);
		// 清空全部记录事件
		cleanHistoryView.setOnCleanClickListener(new CleanHistoryClickListener(this));
		// 清空全部记录
		slv.addFooterView(cleanHistoryView, null, false);
		// 初始化时不显示清理历史视图
		cleanHistoryView.hideView();
		// 历史记录Adapter
		historyAdapter = new SearchHistoryAdapter(getContext());
		// 搜索历史视图绑定Adapter
		historyListView.setAdapter(historyAdapter);
		// 搜索历史点击事件
		historyListView.setOnItemClickListener(this.historyItemClickListener);
		// 搜索历史触屏事件
		historyListView.setOnTouchListener(new SearchHistoryTouchListener(this));

		StatisticsSdk.startStatistics(getContext());
		// Message 3 makes SearchResultHandler open the soft keyboard on the search box 200 ms
		// after construction.
		handler.sendEmptyMessageDelayed(3, 200L);
	}

	public void onClick(View v) {
		if (v == backButtonLayout) {
			// 后退
			goBack();
		} else if (v == searchButton) {
			// 搜索
			// 关闭软键盘
			toggleSoftInput(false);
			// 显示结果视图
			showResultView();
			// 获取查询框的值
			String keyword = searchEdit.getText().toString().trim();
			// The save runs on its own thread so the store write stays off this thread, and
			// startSearch does not wait for it. The keyword is already trimmed, so an all-space
			// box reaches startSearch as empty.
			Thread saveSearchthread = new SaveSearchHistoryThread(this, "saveSearchHistory", keyword);
			saveSearchthread.start();
			startSearch(keyword);
		} else if (v == searchIconLayout) {
			// 跳转到积分
			RecommendUtils.openScoreCenter(context);
		}
	}

	/**
	 * 开始执行搜索
	 * 
	 * @param keyword
	 *            关键字
	 */
	void startSearch(String keyword) {
		// A null or empty keyword shows a toast and hides the result pane instead of searching.
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(
					this.context,
					this.context.getString(R.string.gomarket_apps_management_search_word_null),
					Toast.LENGTH_SHORT).show();
			this.resultFrame.setVisibility(GONE);
			this.resultList.setVisibility(GONE);
			return;
		}
		// Repeating the current keyword sends no request; existing results are re-shown only if
		// the adapter has any. HistoryItemClickListener and handler messages 2 and 4 clear keyword
		// to allow the same word again.
		if (keyword.equals(this.keyword)) {
			if ((this.resultAdapter != null) && (this.resultAdapter.getCount() > 0)) {
				showResultView();
			}
			return;
		}
		showResultView();
		this.keyword = keyword;
		// A new keyword starts from fresh page state and an empty adapter, so pages from the
		// previous keyword are not mixed in.
		this.pageState = new SearchPageState();
		this.resultItems.clear();
		this.resultAdapter.setItems(null);
		this.pageState.setLoading(true);
		loadPage();

		GameActionHelper.recordSearch(this.context, keyword);
	}

	/**
     * 加载页面数据
     */
    private void loadPage() {
        if (TextUtils.isEmpty(this.keyword)) {
            return;
        }
        // pid is incremented before the request, so a currentPage of -1 or 0 requests page 1, and
        // 2 requests page 3.
        int pid = this.pageState.currentPage;
        if (pid == -1) {
            pid = 0;
        }
        // Inflated once, then reused for every page.
        if (this.progressView == null) {
            this.progressView = ((CommonProgress) this.inflater.inflate(R.layout.gomarket_appgame_common_progress,
                    null));
        }
        // With rows already showing, the bar is a 40dp strip at the bottom with its own
        // background, over the list. For the first page it is centered with no background.
        if ((this.resultList.getChildCount() > 0) && (this.resultItems != null) && (this.resultItems.size() > 0)) {
            this.progressLayoutParams = new FrameLayout.LayoutParams(-1, DensityUtils.dpToPx(40.0F),
                    Gravity.BOTTOM);
            this.progressView.setBackgroundResource(R.drawable.gomarket_appgame_commonprogress_bg);
        } else {
            this.progressLayoutParams = new FrameLayout.LayoutParams(-1, DensityUtils.dpToPx(40.0F),
                    Gravity.CENTER);
            this.progressView.setBackgroundDrawable(null);
        }
        // Removing first keeps the reused view from being added to resultFrame while it is still
        // its child, which addView rejects.
        this.resultFrame.removeView(this.progressView);
        this.resultFrame.addView(this.progressView, this.progressLayoutParams);
        this.progressView.setVisibility(VISIBLE);
        this.progressView.startAnimation(AnimationManager.getInstance().progressAnimation);
        SearchPageState searchPageState = this.pageState;
        Context context = this.context;
        String keyword = this.keyword;
        pid++;
        // 搜索结果回调
        SearchCallback callback = new SearchResultListener(this);
        // With no context the callback reports a null result, which SearchResultListener turns
        // into message 2, the no-result state.
        if (context == null) {
            callback.onResult(null);
            return;
        }
        // The page state and result listener of this search go to the request through
        // PageLoadCallback. onScrollStateChanged checks this loading flag before asking for
        // another page.
        searchPageState.setLoading(true);
        GameRequestManager.getInstance().requestSearchPage(keyword,
                0, pid, new PageLoadCallback(searchPageState, callback));
    }
	

	/**
	 * 刷新程序，针对单个程序变更的时候更新
	 * 
	 * @param task
	 */
	public final void updateDownloadTask(DownloadTask task) {
		// Skipped while the result list is hidden. Otherwise it passes only the range of visible
		// positions and the header count to the adapter.
		if ((task == null) || (resultList == null) || (resultAdapter == null)
				|| resultList.getVisibility() != VISIBLE) {
			return;
		}
		int first = resultList.getFirstVisiblePosition();
		int last = resultList.getLastVisiblePosition();
		resultAdapter.updateDownloadProgress(first, last,
				resultList.getHeaderViewsCount(), task);
	}

	/**
	 * 更新下载状态
	 * 
	 * @param packageName
	 *            程序包名
	 * @param type
	 *            状态类型
	 */
	public final void updateDownloadState(String packageName,
			int type) {
		// Unlike updateDownloadTask, this runs even while the result list is hidden.
		if ((resultList != null) && (resultAdapter != null)) {
			int first = resultList.getFirstVisiblePosition();
			int last = resultList.getLastVisiblePosition();
			resultAdapter.updateInstallState(first, last,resultList.getHeaderViewsCount(), packageName, type);
		}
	}
	/**
	 * 显示结果视图
	 */
	private void showResultView() {
		resultFrame.setVisibility(VISIBLE);
		resultList.setVisibility(VISIBLE);
		noResultText.setVisibility(GONE);
		historyListView.setVisibility(GONE);
	}
	/**
	 * 显示历史视图
	 */
	final void showHistoryView() {
		resultFrame.setVisibility(GONE);
		resultList.setVisibility(GONE);
		noResultText.setVisibility(GONE);
		historyListView.setVisibility(VISIBLE);
	}

	// 显示或隐藏软键盘
	public final void toggleSoftInput(boolean show) {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			// Focus is requested first because showSoftInput acts on the focused view. Hiding uses
			// the window token, so it works whichever view has focus.
			if (!searchEdit.isFocused()) {
				searchEdit.requestFocus();
			}
			inputMethodManager.showSoftInput(searchEdit,
					InputMethodManager.SHOW_IMPLICIT);
		} else {
			inputMethodManager.hideSoftInputFromWindow(
					getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 设置点击后退事件
	 */
	public final void setBackClickListener(OnClickListener l) {
		backClickListener = l;
	}

	/**
	 * 后退按钮事件
	 */
	private void goBack() {
		// The back button layout is passed to the listener as the clicked view. With no listener
		// set, back only hides the keyboard.
		toggleSoftInput(false);
		if (backClickListener != null) {
			backClickListener.onClick(backButtonLayout);
		}
	}

	public static void release() {
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down events of Enter and Back are handled and consumed: Enter runs the search
		// button path and Back runs goBack. Their up events and all other keys go to the default
		// dispatch.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onClick(searchButton);
			toggleSoftInput(false);
		} else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			goBack();
		} else {
			return super.dispatchKeyEvent(event);
		}

		return true;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// When scrolling stops within the last three rows, the next page loads if pages remain
			// and none is loading. With 20 rows, a last visible position of 17 or more triggers
			// it.
			if (view.getLastVisiblePosition() >= view.getCount() - 3) {
				if ((pageState.currentPage < pageState.pageCount)
						&& (!pageState.isLoading())) {
					pageState.setLoading(true);
					loadPage();
				}
			}
			// The end-of-list toast shows only when the final row is visible and currentPage has
			// reached pageCount.
			if ((view.getLastVisiblePosition() >= view.getCount() - 1)
					&& (pageState.currentPage >= pageState.pageCount)) {
				endTipToast.show();
			}
			int first = view.getFirstVisiblePosition();
			int last = view.getLastVisiblePosition();

			ListView listview = null;
			if ((view instanceof ListView)) {
				listview = (ListView) view;
			}
			// Header rows are subtracted so ImageLoader gets data-row positions, and last is
			// clamped to count minus one. With one header and positions 1 to 8, the range becomes
			// 0 to 7.
			if (listview != null) {
				int headers = listview.getHeaderViewsCount();
				last -= headers;
				first -= headers;
			}
			if (last >= view.getCount()) {
				last = view.getCount() - 1;
			}
			ImageLoader.getInstance().setVisibleRange(first, last);
			ImageLoader.getInstance().resumeLoading();
			break;
		// Image loading pauses during fling and touch scrolling and resumes only at idle, after
		// the visible range is set.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			ImageLoader.getInstance().pauseLoading();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoader.getInstance().pauseLoading();
			break;
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 刷新数据
	 */
	public final void refreshResults() {
		// resultItems holds every page loaded for the current keyword, so each rebind shows all of
		// them.
		this.resultAdapter.setItems(this.resultItems);
	}

	/**
	 * 刷新视图
	 */
	public final void refreshView() {
		if ((this.resultAdapter != null) && (this.resultItems != null)
				&& (this.resultItems.size() > 0)) {
			refreshResults();
		}
		refreshResults();
	}
}
