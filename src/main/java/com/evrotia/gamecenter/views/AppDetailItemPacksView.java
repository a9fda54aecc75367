/*
 * Lists a game's gift packs as fixed-height rows inside the collapsible frame, each showing the
 * pack name and its end time reformatted to month and day. Construction inflates the list layout
 * with a show-more button and adds it as content. setPacks rebuilds the rows from a list of
 * GameItem objects, and initViews only reveals the show-more button.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.util.DensityUtils;
import com.evrotia.gamecenter.model.GameItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 任务的view（礼包，尊享礼包)
 */
public class AppDetailItemPacksView extends BaseAppDetailItemView {
	private LinearLayout articlesContainer;
	private Button showMoreButton;
	private int itemHeight;
	private int rightMargin;
	private int leftMargin;
	private LayoutInflater inflater;
	/**
	 * Parses endTime strings in this pattern; dateFormatter below turns the parsed Date into the
	 * month-day label. Both formats use the device's default locale.
	 */
	private SimpleDateFormat dateParser = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("MM月dd日");
	Intent intent;
	Context context;

	public AppDetailItemPacksView(Context context) {
		super(context);
		this.context = context;
		expand();
	}

	public AppDetailItemPacksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		expand();
	}

	public AppDetailItemPacksView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		expand();
	}

	private void expand() {
		inflater = LayoutInflater.from(context);
		View articleContainerView = inflater.inflate(
				R.layout.app_detailed_item_article, null);
		articlesContainer = (LinearLayout) articleContainerView
				.findViewById(R.id.articlesContainerLL);
		showMoreButton = (Button) articleContainerView
				.findViewById(R.id.showMoreArticleBTN);
		showMoreButton.setText(R.string.game_show_more_packs);
		addContentView(articleContainerView);
		showMoreButton.setOnClickListener(new PacksListClickListener(this));
		// Row height and side margins are converted from dp once here, so every row built in
		// setPacks reuses the same pixel sizes: 40dp tall, with 13.5dp on the left and 15dp on the
		// right.
		itemHeight = DensityUtils.dpToPx(40.0F);
		rightMargin = DensityUtils.dpToPx(15.0F);
		leftMargin = DensityUtils.dpToPx(13.5f);
	}

	/**
	 * packs must be non-null. Every call clears the container first, so the rows always mirror the
	 * latest list. Each element is cast to GameItem.
	 */
	public final void setPacks(final List packs) {
		articlesContainer.removeAllViews();
		for (final Object pack : packs) {
			final GameItem gamePack = (GameItem) pack;
			View packView = inflater.inflate(
					R.layout.app_detailed_item_packs, null);
			TextView dateView = (TextView) packView.findViewById(R.id.dateTV);
			TextView titleView = (TextView) packView
					.findViewById(R.id.titleTV);
			String dateString = "";
			String endTime = gamePack.endTime;
			// An empty or unparsable endTime leaves the date label blank. A parse failure is only
			// logged, and the row is still added.
			if (!TextUtils.isEmpty(endTime)) {
				try {
					Date endDate = dateParser.parse(endTime);
					dateString = dateFormatter.format(endDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			dateView.setText(dateString);
			titleView.setText(gamePack.name);
			// Each row carries its GameItem as its tag and gets a PrivilegeGiftClickListener built
			// on this view.
			packView.setTag(gamePack);
			packView.setOnClickListener(new PrivilegeGiftClickListener(this));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
			params.setMargins(leftMargin, 0, rightMargin, 0);
			articlesContainer.addView(packView, params);
		}
	}

	public final void initViews() {
		showMoreButton.setVisibility(View.VISIBLE);
	}

	public final void setIntent(final Intent paramIntent) {
		intent = paramIntent;

	}

}
