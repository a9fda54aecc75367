/*
 * ListView with a hidden pull-down header and a load-more footer. The header is kept out of sight
 * by a negative top padding equal to its measured height. onTouchEvent follows a drag that starts
 * at the list top and moves headerState through 3 (idle), 1 (pulling), 0 (release to refresh) and
 * 2 (refreshing), and updateHeaderView draws each state. Releasing in state 0 calls the refresh
 * listener, and refreshComplete puts the header back in state 3. onScrollStateChanged calls the
 * load-more listener when scrolling stops on the last row, and loadMoreComplete resets the footer.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.gamecenter.framework.ui.LoadMoreListener;
import com.gau.go.game2324.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义滑动列表，支持下拉刷新和滑至最下端上拉加载更多
 * 
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	private RotateAnimation flipUpAnim;
	private RotateAnimation flipDownAnim;

	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView lastUpdatedView;
	private TextView tipsTextView;
	private ImageView arrowView;
	private ProgressBar progressBar;

	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	private SimpleDateFormat dateFormat;
	private Context context;
	private boolean headerEnabled;
	private boolean loadMoreEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private RefreshListener headerRefreshListener;
	private LoadMoreListener loadMoreListener;

	/**
	 * Set once a drag is seen with the first row visible; startY is only taken then, so a pull can
	 * begin only at the top of the list.
	 */
	private boolean touchRecorded;
	/**
	 * 3 idle, 1 pulling but short of the limit, 0 pulled far enough to refresh on release, 2
	 * refreshing.
	 */
	private int headerState;
	/**
	 * Measured in init; it is both the hiding padding and the damped pull distance that reaches
	 * state 0.
	 */
	private int headerHeight;
	private int startY;
	private int firstVisibleItem;
	/**
	 * Adapter position of the last row on screen, with header and footer rows counted.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Set on entering state 0 so that falling back to state 1 flips the arrow back down.
	 */
	private boolean pullReachedLimit;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始相关属性
	 * 
	 * @param context
	 */
	private void init(Context context) {
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		this.context = context;
		inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.customlistview_head, null);

		arrowView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		// 测量头部视图的高度以便设置头部的padding(paddingTop)
		ViewGroup.LayoutParams p = headerView.getLayoutParams();
		// The header has no parent yet, so it is measured by hand: the width with an unspecified
		// spec, and the height exactly when the layout params give a positive height, otherwise
		// unspecified so it reports its natural height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerView.getMeasuredHeight();
		// A negative top padding of the full height hides the header above the list; states 1 and
		// 0 reduce it as the user pulls.
		headerView.setPadding(0, headerHeight * -1, 0, 0);
		headerView.invalidate();

		setOnScrollListener(this);

		flipUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(250);
		flipUpAnim.setFillAfter(true);
		flipDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(200);
		flipDownAnim.setFillAfter(true);

		// Starts idle with pulling off; setHeaderRefreshListener adds the header and turns pulling
		// on.
		headerState = 3;
		headerEnabled = false;
		loadingMore = false;
		footerView = createFooterView();
		// The footer is added here, before any adapter is set and before load-more is enabled.
		addFooterView(footerView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Example: a first visible item of 5 with 8 rows visible gives 12.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (loadMoreEnabled && !loadingMore && scrollState == SCROLL_STATE_IDLE
				&& loadMoreListener != null) {
			int i = getCount();
			// getCount includes header and footer views, so this fires when the last row in the
			// adapter, the footer when it is attached, is on screen as scrolling stops.
			if (lastVisibleItem == (i - 1)) {
				startLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !touchRecorded) {
					touchRecorded = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release during a refresh does nothing; state 1 collapses the header, and state
				// 0 starts the refresh.
				if (headerState != 2 && headerState != 4) {
					if (headerState == 1) {
						headerState = 3;
						updateHeaderView();
					}
					if (headerState == 0) {
						headerState = 2;
						updateHeaderView();
						startRefresh();
					}
				}
				touchRecorded = false;
				pullReachedLimit = false;

				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// Covers a drag that began while the list was scrolled down and has since reached
				// the top.
				if (!touchRecorded && firstVisibleItem == 0) {
					touchRecorded = true;
					startY = tempY;
				}
				if (headerState != 2 && touchRecorded && headerState != 4) {
					if (headerState == 0) {
						// Keeps the list at the top while the header is being pulled.
						setSelection(0);
						// In state 0, pushing back under the limit returns to state 1, and moving
						// above the start point returns to idle.
						if (((tempY - startY) / 3 < headerHeight) && (tempY - startY > 0)) {
							headerState = 1;
							updateHeaderView();
						} else if (tempY - startY <= 0) {
							headerState = 3;
							updateHeaderView();
						}
					}
					if (headerState == 1) {
						setSelection(0);
						// The finger distance is divided by 3 to damp the pull. Example: with
						// headerHeight 60, a 150 px drag gives 50, still state 1; 180 px gives 60
						// and reaches state 0.
						if ((tempY - startY) / 3 >= headerHeight) {
							headerState = 0;
							pullReachedLimit = true;
							updateHeaderView();
						} else if (tempY - startY <= 0) {
							headerState = 3;
							updateHeaderView();
						}
					}
					if (headerState == 3 && tempY - startY > 0) {
						headerState = 1;
						updateHeaderView();
					}
					if (headerState == 1) {
						// Example: headerHeight 60 and a 150 px drag give a padding of -60 + 50 =
						// -10, so most of the header shows.
						headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
					}
					if (headerState == 0) {
						headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;

			}
		}

		// Always passes the event on, so normal scrolling runs alongside the pull tracking.
		return super.onTouchEvent(event);
	}

	/**
	 * 构建底部刷新视图
	 * 
	 * @return
	 */
	private View createFooterView() {
		View loadMoreView = LayoutInflater.from(context).inflate(R.layout.customlistview_footer,
				null);
		footerProgress = (ProgressBar) loadMoreView.findViewById(R.id.pull_to_refresh_progress);
		footerText = (TextView) loadMoreView.findViewById(R.id.load_more);
		loadMoreView.setOnClickListener(new FooterClickListener(this));

		return loadMoreView;
	}

	/**
	 * 刷新头部视图
	 */
	private void updateHeaderView() {
		switch (headerState) {
		case 0:
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			// fillAfter keeps the arrow turned until clearAnimation or another animation runs.
			arrowView.startAnimation(flipUpAnim);
			tipsTextView.setText("松开刷新");
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);

			if (pullReachedLimit) {
				pullReachedLimit = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnim);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			break;
		case 2:
			// Zero padding shows the whole header while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		case 3:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			// Resets the arrow image after clearing its animation, ready for the next pull.
			arrowView.setImageResource(R.drawable.customlistview_arrow);
			tipsTextView.setText("下拉刷新");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * 设置头部刷新监听
	 * 
	 * @param headerRefreshListener
	 */
	public final void setHeaderRefreshListener(RefreshListener headerRefreshListener) {
		if (headerRefreshListener != null && !this.headerEnabled) {
			// isSelectable false keeps the header row from being picked as a list item.
			addHeaderView(headerView,null,false);
			this.headerRefreshListener = headerRefreshListener;
			this.headerEnabled = true;
		} else if (headerRefreshListener == null && this.headerEnabled) {
			// A null listener removes the header and turns pulling off; a null when pulling is
			// already off does nothing.
			removeHeaderView(headerView);
			this.headerEnabled = false;
		} else if (headerRefreshListener != null) {
			this.headerRefreshListener = headerRefreshListener;
		}
	}

	/**
	 * 设置底部页面加载监听
	 * 
	 * @param loadMoreListener
	 */
	public final void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
		// Turns load-more on even for a null listener; onScrollStateChanged also checks the
		// listener before firing.
		this.loadMoreEnabled = true;
	}

	/**
	 * 刷新结束设置头部视图为上次刷新时间
	 */
	public final void refreshComplete() {
		headerState = 3;
		// Writes the completion time into the last-updated text before the header collapses.
		lastUpdatedView.setText("最近更新:" + dateFormat.format(new Date()));
		updateHeaderView();
		refreshing = false;
	}

	/**
	 * 触发加载更多响应
	 */
	final void startLoadMore() {
		if (loadMoreListener != null) {
			// loadingMore blocks further triggers until loadMoreComplete or
			// setLoadMoreEnabled(true) clears it.
			loadingMore = true;

			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(R.string.customlistview_footer_in_loaddata_tips);

			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * 加载结束重置底部视图
	 */
	public final void loadMoreComplete() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.customlistview_footer_normal_tips);
	}

	/**
	 * 触发刷新
	 */
	private void startRefresh() {
		if (headerRefreshListener != null) {
			refreshing = true;
			headerRefreshListener.onRefresh();
		}
	}

	/**
	 * 绑定适配器
	 * 
	 * @param adapter
	 */
	public final void bindAdapter(BaseAdapter adapter) {
		// 显示刷新时间
		lastUpdatedView.setText("最近更新:" + dateFormat.format(new java.util.Date()));

		super.setAdapter(adapter);
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (loadMoreEnabled) {
			loadingMore = false;

			if (footerView == null) {

				footerView = createFooterView();
			}
			// Each enable adds the footer again, so callers switch it only on a change, as
			// CommonGameListContainerView does.
			addFooterView(footerView);
		} else {
			if (footerView != null) {
				removeFooterView(footerView);
			}
		}
	}

	/**
	 * 触发刷新
	 */
	public final void triggerRefresh() {
			// Skips the pull gesture: the header is shown at once in state 2 and the refresh
			// listener is called.
			this.headerState = 2;
			this.updateHeaderView();
			this.startRefresh();
	}

	public final boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}
}
