/*
 * Provides the collapsible section shared by the app-detail views: a header with a title and an
 * arrow, and a body that holds loading, error and content states. Subclasses put their view into
 * the content area through addContentView, which also opens the section. They switch states with
 * showLoading or showError, or by setting loadingView, errorView and contentContainer directly.
 * Tapping the header toggles the body, rotates the arrow and reports the new state to the
 * ViewStateCallback. Taps on the refresh button are forwarded to the listener from
 * setRefreshListener.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;

/**
 * 所有可折叠的任务view
 */
public class BaseAppDetailItemView extends FrameLayout implements
		View.OnClickListener {
	/** 任务标题 */
	private String title;

	/** 整个可折叠部分 */
	private LinearLayout bottomMainContainer;

	private View topLine;

	/** 任务部分 */
	LinearLayout contentContainer;
	/** title box */
	private TextView itemTitleView;
	/** view 折叠 */
	private View arrowIcon;
	/** 展开动画 */
	private RotateAnimation expandAnimation;
	/** 折叠动画 */
	private RotateAnimation collapseAnimation;
	/** view状态改变回调事件 true：展开 ；false:折叠 */
	private ViewStateCallback expandListener;
	/** loading加载view */
	LinearLayout loadingView;
	/** 错误重试view */
	LinearLayout errorView;
	private View.OnClickListener refreshClickListener;
	private Context context;

	public BaseAppDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The title comes from styleable index 0: a resource reference is resolved to its text,
		// and otherwise the raw string is used. It is read before initViews, which copies it into
		// the header. Only this constructor reads a title; the others leave it null.
		TypedArray localTypedArray = context
				.obtainStyledAttributes(attrs, R.styleable.BaseAppDetailItemView, 0, 0);
		int resourceId = localTypedArray.getResourceId(0, 0);
		if (resourceId > 0) {
			title = localTypedArray.getResources().getText(resourceId)
					.toString();
		} else {
			title = localTypedArray.getString(0);
		}
		localTypedArray.recycle();
		initViews();
	}

	public BaseAppDetailItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public BaseAppDetailItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root and attach set to true makes the layout's views
		// children of this frame, so the findViewById calls below find them.
		inflater.inflate(R.layout.base_app_detailed_view_item, this, true);
		bottomMainContainer = (LinearLayout) findViewById(R.id.bottomMainContainerLL);
		contentContainer = (LinearLayout) findViewById(R.id.bottomContainerLL);
		itemTitleView = (TextView) findViewById(R.id.itemTitleTV);
		arrowIcon = findViewById(R.id.arrowIconIV);
		topLine = findViewById(R.id.topLineView);
		loadingView = (LinearLayout) findViewById(R.id.loadView);
		errorView = (LinearLayout) findViewById(R.id.errorView);
		findViewById(R.id.topContainerRL).setOnClickListener(this);
		findViewById(R.id.btn_refresh).setOnClickListener(this);
		// The arrow turns 180 degrees about its own center over 300 ms. fillAfter keeps it at the
		// end angle between toggles.
		expandAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		expandAnimation.setFillAfter(true);
		expandAnimation.setDuration(300L);
		collapseAnimation = new RotateAnimation(180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		collapseAnimation.setFillAfter(true);
		collapseAnimation.setDuration(300L);
		itemTitleView.setText(title);
	}

	/**
	 * Adds the view to the content area and opens the section. Subclasses call it from their own
	 * setup, so each of them starts open.
	 */
	protected final void addContentView(View paramView) {
		contentContainer.addView(paramView);
		expand();
	}

	/** 显示正常内容 */
	private void expand() {
		bottomMainContainer.setVisibility(View.VISIBLE);
		arrowIcon.startAnimation(expandAnimation);
		topLine.setVisibility(View.VISIBLE);
	}

	/** 显示loading状态 */
	public final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		contentContainer.setVisibility(View.GONE);
	}

	/** 显示错误界面 */
	public final void showError() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.GONE);
	}

	public final void setRefreshListener(
			final View.OnClickListener paramOnClickListener) {
		this.refreshClickListener = paramOnClickListener;
	}

	public final void setExpandListener(final ViewStateCallback paramViewStateCallback) {
		this.expandListener = paramViewStateCallback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			if (refreshClickListener != null) {
				refreshClickListener.onClick(v);
			}
			break;
		case R.id.topContainerRL:
			// The body's visibility is the only open or closed state: GONE means closed, and any
			// other value counts as open.
			if (bottomMainContainer.getVisibility() == View.GONE) {
				expand();
				if (expandListener != null) {
					expandListener.onStateChanged(true, contentContainer);
				}

			} else {
				bottomMainContainer.setVisibility(View.GONE);
				arrowIcon.startAnimation(collapseAnimation);
				topLine.setVisibility(View.GONE);
				if (expandListener != null) {
					expandListener.onStateChanged(false, contentContainer);
				}
			}

			break;
		default:
			break;
		}
	}

}
