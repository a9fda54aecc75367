/*
 * A single featured-game card. initView inflates the layout and attaches listener objects that
 * hold this view to the download button, the more link, the evaluating, strategy and comment
 * areas, and the app-info area. bind fills in the title, which falls back to a string resource
 * when empty. It also sets the game's name, type, size and user count, picks the download button's
 * background from selected, binds and updates the button's status, and loads the icon only when
 * the app allows it.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.data.RecommendApp;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.DownBtnView;

public class RecommendModuleStyle2View extends FrameLayout {

	Context context;

	private TextView titleView;
	private TextView moreView;
	private LinearLayout evaluatingView;
	private LinearLayout strategyView;
	private LinearLayout commentView;

	private ImageView iconView;
	private TextView nameView;
	private TextView gameTypeView;
	private TextView userCountView;
	private TextView sizeView;
	private DownBtnView downButton;
	RecommendApp gameInfo;
	/**
	 * Starts false and nothing in this class changes it, so bind uses the green background unless
	 * another caller sets it.
	 */
	boolean selected = false;

	public RecommendModuleStyle2View(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public RecommendModuleStyle2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	public RecommendModuleStyle2View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	/**
	 * Each id must exist in the layout: findViewById returns null for a missing id, and the setter
	 * calls below would then throw.
	 */
	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		layoutInflater.inflate(R.layout.recommend_module_style_2_layout, this,
				true);

		titleView = (TextView) findViewById(R.id.title);
		moreView = (TextView) findViewById(R.id.more);
		evaluatingView = (LinearLayout) findViewById(R.id.evaluating);
		strategyView = (LinearLayout) findViewById(R.id.strategy);
		commentView = (LinearLayout) findViewById(R.id.comment);
		iconView = (ImageView) findViewById(R.id.icon);
		nameView = (TextView) findViewById(R.id.name);
		userCountView = (TextView) findViewById(R.id.user_count);
		sizeView = (TextView) findViewById(R.id.size);
		gameTypeView = (TextView) findViewById(R.id.gameTypeTV);
		downButton = (DownBtnView) findViewById(R.id.btn_down_layout);

		downButton.setDownListener(new DownButtonListener(this));
		moreView.setOnClickListener(new MoreClickListener(this));
		evaluatingView.setOnClickListener(new EvaluatingClickListener(this));
		strategyView.setOnClickListener(new StrategyClickListener(this));
		commentView.setOnClickListener(new CommentClickListener(this));
		findViewById(R.id.gotoAppInfoView).setOnClickListener(new AppInfoClickListener(this));
	}

	/**
	 * 
	 * @param appInfo One of the RecommendApp.
	 * @param title The title of this module to show, if the title is null or empty, 
	 * it will display default title.
	 */
	public final void bind(RecommendApp appInfo, String title) {
		// A null appInfo leaves the whole card unchanged, title included.
		if (appInfo != null) {
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			} else {
				titleView.setText(R.string.recommend_everyday);
			}

			this.gameInfo = appInfo;
			if (this.gameInfo != null) {
				nameView.setText(this.gameInfo.name);
				gameTypeView.setText(this.gameInfo.gameType);
				sizeView.setText(this.gameInfo.size);
				userCountView.setText(this.gameInfo.userCount);
				// selected picks the background and is also passed to bindGame below, so the two
				// stay consistent.
				if (selected) {
					downButton
							.setBackgroundResource(R.drawable.my_game_yellow_btn);
				} else {
					downButton
							.setBackgroundResource(R.drawable.btn_down_green_selector);
				}
				// Reading these requires gameInfo.status to be non-null. The values are read
				// before bindGame and applied right after it by updateStatus.
				int packageStatus = this.gameInfo.status.packageStatus;
				int downloadStatus = this.gameInfo.status.downloadStatus;

				downButton.bindGame(109, selected, this.gameInfo, false, 0);
				downButton.updateStatus(packageStatus, downloadStatus);

				// When the app says icons should not load, null is passed in place of the URL, so
				// no icon address reaches the loader for this card.
				if (GameCenterApp.getInstance().shouldLoadIcon()) {
					ImageLoader.loadImage(iconView,
							this.gameInfo.iconUrl, ImageOptions.ICON);
				} else {
					ImageLoader.loadImage(iconView, null,
							ImageOptions.ICON);
				}
			}
		}
	}
}
