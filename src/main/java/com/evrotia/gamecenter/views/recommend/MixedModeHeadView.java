/*
 * Renders the header of the mixed page in three sections. A banner carousel (AdView) comes from
 * node.parent, a TableView from node.left, and a featured game card from the first item of
 * node.top. setData fills these sections. bindItem writes the card and keeps the item as
 * currentItem, and onTaskUpdate, onEvent and onResume later re-bind it with fresh download or
 * install state. The click listeners made in initView each hold this view. onAdItemClick sends a
 * banner tap to a tab or an activity according to the item's type.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.config.CacheConfig;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.controller.TabNavigator;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.AdView;
import com.evrotia.gamecenter.views.DownBtnView;
import com.evrotia.gamecenter.views.privilege.PrivilegeGiftReceiveActivity;
import com.evrotia.gamecenter.views.privilege.PrivilegeGoodsReceiveActivity;
import com.evrotia.gamecenter.views.privilege.WebViewActivity;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class MixedModeHeadView extends LinearLayout implements ViewContainer {

	/**
	 * The first bind stores the ad node's own subNodes list here. Later changes clear and refill
	 * that same list object.
	 */
	List items;
	Context context;
	ContentItem currentItem;
	/**
	 * Package-visible and never set in this class. It picks the yellow or green button background
	 * and is passed on to the download button.
	 */
	boolean highlighted = false;
	int pageId;
	/**
	 * The ad node's type, used as the model id in action records and in the intents.
	 */
	int modelId;
	
	private LinearLayout evaluatingLayout;
	private LinearLayout strategyLayout;
	private LinearLayout commentLayout;
	private TextView userCountView;
	private TextView gameTypeView;
	private TextView sizeView;
	private TextView nameView;
	private TextView moreView;
	private TextView titleView;
	private ImageSwitcher iconView;
	private AdView adView;
	private DownBtnView downButton;
	private TableView tableView;
	private View everydayLayout;
	private ImageLoader imageLoader;

	// Opens whatever the clicked ad banner points to; the position wraps around the banner count.
	void onAdItemClick(int position) {
		// The carousel position wraps around the banner count. For example, with 5 banners,
		// position 7 gives index 2. items must be set and non-empty, because an empty list makes
		// the modulo divide by zero.
		int index = position % items.size();
		if (index < items.size()) {
			ContentItem item = (ContentItem) items.get(index);
			if (item != null) {
				int type = item.type;
				// An item has one type, so at most one of these branches runs even though they are
				// separate ifs.
				if (type == ItemType.TYPE_TOPIC.getCode() && item.moduleInfo != null) {
					GameActionHelper.recordAction(context, Integer.valueOf(item.moduleInfo.moduleId));
					GameActionHelper.recordModelAction(context, Integer.valueOf(modelId),
							String.valueOf(item.moduleInfo.moduleId));
					TabNavigator.loadTab(item.moduleInfo.moduleId, item.moduleInfo.moduleName, true, -1);
				}
				if (type == ItemType.TYPE_PRIVILEGE.getCode() && item.gameItem != null) {
					GameActionHelper.recordModelAction(context, Integer.valueOf(modelId), item.gameItem.id);
					Intent intent = new Intent(context, PrivilegeGiftReceiveActivity.class);
					// The privilege and activity intents carry the whole item and the model id.
					// The exchange intent carries only the item, so the item type must be
					// Serializable or Parcelable.
					intent.putExtra("open_detailed_info", item);
					intent.putExtra("model_id", modelId);
					context.startActivity(intent);
				}
				if (type == ItemType.TYPE_ACTIVITY.getCode() && item.activityInfo != null) {
					GameActionHelper.recordModelAction(context, Integer.valueOf(modelId), item.activityInfo.id);
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("open_detailed_info", item);
					intent.putExtra("model_id", modelId);
					context.startActivity(intent);
				}
				if (type == ItemType.TYPE_EXCHANGE_GOODS.getCode()) {
					if (item.exchangeItem != null) {
						GameActionHelper.recordModelAction(context, Integer.valueOf(modelId), item.exchangeItem.id);
						Intent intent = new Intent(context, PrivilegeGoodsReceiveActivity.class);
						intent.putExtra("open_detailed_info", item);
						context.startActivity(intent);
					}
				} else if (type == ItemType.TYPE_GAME.getCode() && item.gameInfo != null) {
					GameActionHelper.recordModelAction(context, Integer.valueOf(modelId),
							item.gameInfo.packageName);
					// Game banners open the app detail page through RecommendUtils with the model
					// id.
					RecommendUtils.openAppDetail(context, item, false, modelId);
				}
			}
		}
	}

	public MixedModeHeadView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public MixedModeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		imageLoader = ImageLoader.getInstance();
		LayoutInflater.from(context).inflate(R.layout.mixed_mode_head_view, this, true);
		tableView = (TableView) findViewById(R.id.tableview);
		
		everydayLayout = findViewById(R.id.recommendEverydayLayout);
		adView = (AdView) findViewById(R.id.adView);
		// Each listener gets this view so it can reach the header's state.
		adView.setListener(new HeadViewScrollListener(this));
		
		titleView = (TextView) findViewById(R.id.title);
		moreView = (TextView) findViewById(R.id.more);
		evaluatingLayout = (LinearLayout) findViewById(R.id.evaluating);
		strategyLayout = (LinearLayout) findViewById(R.id.strategy);
		commentLayout = (LinearLayout) findViewById(R.id.comment);
		iconView = (ImageSwitcher) findViewById(R.id.icon);
		nameView = (TextView) findViewById(R.id.name);
		userCountView = (TextView) findViewById(R.id.user_count);
		sizeView = (TextView) findViewById(R.id.size);
		gameTypeView = (TextView) findViewById(R.id.gameTypeTV);
		downButton = (DownBtnView) findViewById(R.id.btn_down_layout);
		downButton.setListener(new HeadViewStatListener(this));
		
		moreView.setOnClickListener(new OpenMoreClickListener(this));
		evaluatingLayout.setOnClickListener(new OpenDetailWebClickListener(this));
		strategyLayout.setOnClickListener(new OpenDetailAltClickListener(this));
		commentLayout.setOnClickListener(new OpenPrivilegeClickListener(this));
		findViewById(R.id.gotoAppInfoView).setOnClickListener(new ShareClickListener(this));
	}

	@Override
	public final void onPause() {
	}

	public final void onStop() {
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final void setData(LayoutNode node, boolean imageOnly) {
		if (node != null) {
			// A null node keeps the old page id.
			pageId = node.type;
		}
		
		// node.parent is set only when MixedModeContainer.fillChildNodes has found a viewType 6
		// page.
		boolean hasAd = (node != null && node.parent != null);
		if (hasAd) {
			modelId = node.parent.type;
			adView.setVisibility(View.VISIBLE);

			LayoutNode adNode = node.parent;
			String cacheKey = CacheConfig.cacheKey;
			if (adNode != null && adNode.subNodes != null && adNode.subNodes.size() > 0) {
				boolean changed = true;
				if (items != null) {
					// List.equals compares element by element. Equal banners skip setAdData, so
					// the carousel is not rebuilt.
					if (!adNode.subNodes.equals(items)) {
						items.clear();
						items.addAll(adNode.subNodes);
					} else {
						changed = false;
					}
				} else {
					items = adNode.subNodes;
				}
				if (changed) {
					// The URLs keep the order of items, so banner position n matches items index n
					// in onAdItemClick.
					List<String> urls = new ArrayList<String>();
					for (ContentItem info : (List<ContentItem>) items) {
						urls.add(info.bannerPic); 
					}
					
					adView.setAdData(urls);
				}
			} else {
				adView.setVisibility(View.GONE);
			}
		} else {
			adView.setVisibility(View.GONE);
		}
		
		// The table shows the topic pages filed into the left slot.
		if (node != null && node.left != null && node.left.subNodes != null && node.left.subNodes.size() > 0) {
			tableView.setVisibility(View.VISIBLE);
			tableView.setData(node.left);
		} else {
			tableView.setVisibility(View.GONE);
		}
		
		boolean isValid = (node != null && node.top != null && node.top.subNodes != null
				&& node.top.subNodes.size() > 0);
		// Without a top page the card is not hidden; it keeps its last binding.
		if (isValid) {
			ContentItem info = (ContentItem) node.top.subNodes.get(0);
			// Progress is read before binding so the button shows the current download state.
			RecommendUtils.fillDownloadProgress(info);
			bindItem(info);
			titleView.setText(node.top.title);
		}
	}

	@Override
	public final void refreshItems() {
	}

	public final void onListLoaded(List result) {
	}

	@Override
	public final void onTaskUpdate(DownloadTask dt) {
		// Matches the game id string against the task id in decimal. For example, id "1024"
		// matches task id 1024.
		if (dt != null && currentItem != null && currentItem.gameInfo != null
				&& currentItem.gameInfo.id != null && currentItem.gameInfo.id.equals("" + dt.getTaskId())) {
			currentItem.downloadFlag.status = dt.getStatus();
			currentItem.downloadFlag.progress = dt.getProgress();
			bindItem(currentItem);
		}
	}

	@Override
	public final void onEvent(String packageName, int downloadFlag) {
		if (currentItem != null && currentItem.gameInfo != null) {
		     // gameInfo.packageName must be non-null here.
		     if (currentItem.gameInfo.packageName.equals(packageName)) {
		    	 currentItem.installFlag = DownloadFlag.fromCode(downloadFlag);
		    	 bindItem(currentItem);
		     }
		}
	}

	@Override
	public final void setPageVisible(boolean isShow) {
		adView.setPageVisible(isShow);
	}
	
	@Override
	public final void onResume() {
		adView.onResume();
		// On resume the progress is read again, because downloads can move on while the page is
		// paused.
		if (currentItem != null && currentItem.gameInfo != null
				&& currentItem.gameInfo.id != null) {
			RecommendUtils.fillDownloadProgress(currentItem);
			bindItem(currentItem);
		}
	}

	public final void onLoadMore() {
	}

	public final void onError() {
	}

	public final void onCancel() {
	}

	public final void onFinish() {
	}

	public final void onStart() {
		adView.onPause();
	}

	@Override
	public final int getContainerType() {
		return pageId;
	}
	
	/**
	 * currentItem is replaced even when the new item has no gameInfo, and in that case the card
	 * views stay as they were.
	 */
	private void bindItem(ContentItem item) {
		if (item != null) {
			currentItem = item;
			GameInfo game = currentItem.gameInfo;
			if (currentItem.gameInfo != null) {
				everydayLayout.setVisibility(View.VISIBLE);
				nameView.setText(game.name);
				gameTypeView.setText(game.gameType);
				sizeView.setText(game.size);
				
				// The user-count label depends on the item type: game shows userCount,
				// open-service shows serviceUserCount, evaluation shows evaluationCount. Any other
				// type keeps the old text.
				if (currentItem.type == ItemType.TYPE_GAME.getCode()) {
					userCountView.setText(game.userCount);
				} else if (currentItem.type == ItemType.TYPE_OPEN_SERVICE_GAME.getCode()) {
					userCountView.setText(game.serviceUserCount);
				} else if (currentItem.type == ItemType.TYPE_EVALUATION_GAME.getCode()) {
					userCountView.setText(String.valueOf(game.evaluationCount));
				}
				
				if (highlighted) {
					downButton.setBackgroundResource(R.drawable.my_game_yellow_btn);
				} else {
					downButton.setBackgroundResource(R.drawable.btn_down_green_selector);
				}
				
				// downloadFlag must be non-null for any item bound with gameInfo.
				int status = currentItem.downloadFlag.status;
				int progress = currentItem.downloadFlag.progress;
				// bindData attaches the new item before updateState applies its status and
				// progress.
				downButton.bindData(pageId, highlighted, currentItem, false, 0);
				downButton.updateState(status, progress);
				
				if (GameCenterApp.getInstance().shouldLoadIcon()) {
					RecommendUtils.loadSwitcherImage(imageLoader, 0, iconView, game.iconUrl,
							R.drawable.app_default_icon);
				} else {
					// When icons are turned off app-wide, a null URL is passed with the default
					// drawable instead of the game icon.
					RecommendUtils.loadSwitcherImage(imageLoader, 0, iconView, null,
							R.drawable.app_default_icon);
				}
			}
		}
	}

}
