/*
 * Shows the privilege center page: a user header with name and score, a scrolling announcement row
 * and a list of privilege type rows. Each constructor registers a broadcast receiver for score and
 * login changes and inflates the layout. The first time the page becomes visible, refreshData
 * issues two network requests. Their listeners post messages to the handler, which builds the
 * rows, fills the scroll text or shows the error tip on the thread that created the container.
 * destroy unregisters the receiver that the constructor registered.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.DrawableTextView;
import com.evrotia.gamecenter.views.ScrollText;
import com.evrotia.gamecenter.views.mygame.ScoreTextView;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

/**
 * 
 * 类描述:特权中心
 */
public class PrivilegeCenterContainer extends FrameLayout implements ViewContainer {
	/**
	 * 是否刷新过数据
	 */
	private boolean loaded = false;

	/**
	 * 用于刷新ui所用的handler
	 */
	Handler handler = new PrivilegeHandler(this);

	/**
	 * 用户信息布局
	 */
	private RelativeLayout userInfoLayout;
	/**
	 * 用户名
	 */
	TextView usernameView;
	/**
	 * 得分
	 */
	ScoreTextView scoreView;
	/**
	 * 提示框
	 */
	TabTipsView tipsView;
	/**
	 * 如何获得积分
	 */
	private DrawableTextView integralButton;
	/**
	 * 滚动文本框布局
	 */
	LinearLayout speakerLayout;
	/**
	 * 滚动文本
	 */
	ScrollText scrollText;
	/**
	 * 特权列表布局
	 */
	LinearLayout typeListLayout;
	/**
	 * context
	 */
	Context context;
	/**
	 * Shared session read by the handler, the receiver and the header click listener for the login
	 * state and user name.
	 */
	UserSession accountManager;

	/**
	 * @see com.evrotia.gamecenter.framework.container.ViewContainer#getContainerType()
	 */
	@Override
	public final int getContainerType() {
		// Returns the type from the last non-null node passed to setData, or 0 if none has been
		// passed.
		return userLevel;
	}

	/**
	 * 接收积分变化广播的接收器
	 */
	private BroadcastReceiver receiver;

	/**
	 * 当前用户权限
	 */
	private int userLevel;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public PrivilegeCenterContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Every constructor registers a receiver, so every instance needs a matching destroy call
		// to unregister it.
		registerReceiver();
		accountManager = UserSession.getInstance();
		initViews();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 */
	public PrivilegeCenterContainer(Context context) {
		super(context);
		this.context = context;
		registerReceiver();
		accountManager = UserSession.getInstance();
		initViews();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 * @param defStyle
	 *            int
	 */
	public PrivilegeCenterContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		registerReceiver();
		accountManager = UserSession.getInstance();
		initViews();
	}

	/**
	 * 初始化ui控件
	 */
	private void initViews() {
		// Inflated with attachToRoot set to true, so the layout's views become children of this
		// FrameLayout and the findViewById calls below can resolve them.
		LayoutInflater.from(context).inflate(R.layout.privilegecenter_layout, this, true);

		userInfoLayout = (RelativeLayout) findViewById(R.id.rlUserInfo);
		userInfoLayout.setOnClickListener(new PersonalCenterClickListener(this));
		usernameView = (TextView) findViewById(R.id.textViewLoginUsername);
		scoreView = (ScoreTextView) findViewById(R.id.alreadyScore);
		tipsView = (TabTipsView) findViewById(R.id.tipsView);
		integralButton = (DrawableTextView) findViewById(R.id.howGetIntegral);
		integralButton.setOnClickListener(new WebContentClickListener(this));

		speakerLayout = (LinearLayout) findViewById(R.id.rlloudspeaker);
		scrollText = (ScrollText) findViewById(R.id.scrollText);

		typeListLayout = (LinearLayout) findViewById(R.id.privilege_type_list);

		// The progress tip stays until the handler hides it after the list arrives, or replaces it
		// with an error.
		tipsView.showProgress();
	}

	/**
	 * 刷新ui
	 */
	final void refreshData() {
		tipsView.showProgress();
		// Both requests go out together and each listener posts its own message. The rows and
		// scroll text can therefore arrive in either order, and a failure from either request
		// shows the error tip.
		if (NetworkUtils.isNetworkAvailable(context)) {
			GameRequestManager.getInstance().requestPrivilegeDetail(new ContainerStringsListener(this));
			GameRequestManager.getInstance().requestPrivilegeCenter(
					new ContainerListListener(this));
		} else {
			// Offline, no request is made, and the tip's button calls refreshData again, which
			// checks the network anew.
			tipsView.setVisibility(VISIBLE);
			tipsView.showError("加载特权数据失败！", new RefreshClickListener(this));
		}
	}

	/**
	 * 注册积分变化广播receiver
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// 注册积分变化的广播
		intentFilter.addAction("action_2324gamecenter_scorechange");
		// 注册登录成功的广播
		intentFilter.addAction("action_2324gamecenter_personalLogin");
		// 注册登出的广播
		intentFilter.addAction("action_2324gamecenter_personalLogout");

		receiver = new PrivilegeBroadcastReceiver(this);
		// Registered on the context the view was built with; destroy unregisters it from the same
		// context.
		context.registerReceiver(receiver, intentFilter);
	}

	public final void onShow() {
	}

	public final void onHide() {
	}

	public final void onStart() {
	}

	@Override
	public final void setPageVisible(boolean newVisibility) {
		// Passed on every visibility change so the scroll text can follow the page being shown or
		// hidden.
		scrollText.setPageVisible(newVisibility);
		// loaded is set even if a request later fails, so later visibility changes never reload.
		// After that, only the error tip's button calls refreshData again.
		if (newVisibility && !loaded) {
			refreshData();
			// Fills the name for a session already logged in when the page is first shown; later
			// changes arrive through the receiver.
			if (accountManager.getLoginState() == 1) {
				usernameView.setText(accountManager.getUserName());
			}
			loaded = true;
		}
	}

	public final void onTabChanged() {
	}

	@Override
	public final void onResume() {
		// The scroll text follows the host's resume and pause.
		scrollText.onResume();
	}

	@Override
	public final void onPause() {
		scrollText.onPause();
	}

	public final void onStop() {
	}

	public final void onDetach() {
	}

	@Override
	public final void destroy() {
		// Exceptions from unregisterReceiver, such as one for a receiver that is no longer
		// registered, are caught and printed rather than passed on.
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void onTabLeave() {
	}

	@Override
	public final void onTaskUpdate(DownloadTask task) {
	}

	public final void onListUpdated(List list) {
	}

	@Override
	public final void onEvent(String pkgName, int status) {
	}

	@Override
	public final void setData(final LayoutNode node, boolean firstInto) {
		if (node != null) {
			// A null node leaves userLevel unchanged.
			userLevel = node.type;
		}
	}
}
