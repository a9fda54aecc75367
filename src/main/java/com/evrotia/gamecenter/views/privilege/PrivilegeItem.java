/*
 * A list row that shows one ContentItem as a gift package, an operations activity, or an exchange
 * or peripheral item. The item's type decides the title, the points text, the button label and the
 * banner. bindItem fills the row and keeps the item; onClick later uses that item and the model id
 * from setModelId to choose a detail screen, record the action and launch it. Row taps and button
 * taps share one handler, so both open the same screen.
 */
package com.evrotia.gamecenter.views.privilege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.model.ActivityInfo;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ExchangeItemInfo;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 礼包列表中对每一项布局的封装
 */
public class PrivilegeItem extends LinearLayout implements View.OnClickListener {

	/**
	 * 点击有效区域:条目
	 */
	private LinearLayout layoutContainer;
	/**
	 * 显示礼包图片的控件
	 */
	private ImageSwitcher bannerSwitcher;
	/**
	 * 显示标题的控件
	 */
	private TextView titleView;
	/**
	 * 显示所需积分的控件
	 */
	private TextView subTitleView;
	/**
	 * 按钮：兑换，使用
	 */
	private Button actionButton;
	/**
	 * 包含对象
	 */
	private Context context;
	/**
	 * 数据模型
	 */
	private ContentItem itemData;
	/**
	 * 模板id
	 */
	private int modelId;

	/**
	 * Both constructors store the context before initViews runs, because inflation needs it.
	 */
	public PrivilegeItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public PrivilegeItem(Context context, AttributeSet attrs) {
		super(context, attrs); 
		this.context = context;
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// Inflating with this view as the root and attachToRoot set to true nests the row layout
		// inside this LinearLayout, so the lookups below search it.
		LayoutInflater.from(context).inflate(R.layout.privilege_item, this, true);
		layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
		// The whole row and the action button both report to onClick, which treats them the same
		// way.
		layoutContainer.setOnClickListener(this);
		bannerSwitcher = (ImageSwitcher) findViewById(R.id.imageViewBanner);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		subTitleView = (TextView) findViewById(R.id.textViewSubTitle);
		actionButton = (Button) findViewById(R.id.buttonAction);
		actionButton.setOnClickListener(this);
	}

	/**
	 * 绑定条目
	 * @param item 条目数据
	 * @param imageIndex 所处的位置
	 * @param imageLoader 图片加载器实例
	 * @param iconDefaultID 图标默认id
	 */
	public final void bindItem(ContentItem item, int imageIndex, ImageLoader imageLoader,
			int iconDefaultID) {
		// A null item leaves the row untouched: the earlier item, texts and banner all stay.
		if (item != null) {
			itemData = item;
			int type = itemData.type;

			// If no branch below sets it, because the type is unmatched or the payload is null,
			// the image loader still runs with this value and the default icon id.
			String bannerPic = "";
			if (type == ItemType.TYPE_PRIVILEGE.getValue()) {
				GameItem gameItem = itemData.gameItem;
				if (gameItem != null) {
					titleView.setText(gameItem.name);
					setPointsText(subTitleView, gameItem.consumeIntegral);
					boolean isOwned = false;
					// The label reads "use" when the current session already owns an item with
					// this id, and "exchange" otherwise.
					if (UserSession.getInstance().getOwnedItem(gameItem.id) != null) {
						isOwned = true;
					}
					updateButton(actionButton, isOwned, gameItem.endTime);
					bannerPic = gameItem.bannerPic;
				}
			} else if (type == ItemType.TYPE_ACTIVITY.getValue()) {
				ActivityInfo activityInfo = itemData.activityInfo;
				if (activityInfo != null) {
					titleView.setText(activityInfo.title);
					// Activities cost no points, so they show the no-points text and an enabled
					// join button, with no expiry check.
					subTitleView.setText(R.string.privilege_no_need_jf);
					actionButton.setEnabled(true);
					actionButton.setText(R.string.privilege_join);
					bannerPic = activityInfo.imageUrl;
				}
			} else if (type == ItemType.TYPE_EXCHANGE_GOODS.getValue()
					|| type == ItemType.TYPE_GAME_PERIPHERY.getValue()) {
				ExchangeItemInfo exchangeItem = itemData.exchangeItem;
				if (exchangeItem != null) {
					titleView.setText(exchangeItem.name);
					setPointsText(subTitleView, exchangeItem.consumeIntegral);
					boolean isOwned = false;
					if (UserSession.getInstance().getOwnedItem(exchangeItem.id) != null) {
						isOwned = true;
					}
					updateButton(actionButton, isOwned, exchangeItem.endTime);
					bannerPic = exchangeItem.bannerPic;
				}
			}
			RecommendUtils.loadSwitcherImage(imageLoader, imageIndex, bannerSwitcher, bannerPic, iconDefaultID);
		}
	}

	/**
	 * 显示所需积分
	 * 
	 * @param textView
	 * @param points
	 */
	private void setPointsText(TextView textView, int points) {
		String pointStr;
		// Zero and negative points both show the no-points text; for example, 50 fills the
		// need-points format with 50.
		if (points > 0) {
			pointStr = context.getResources().getString(R.string.privilege_need_jf, points);
		} else {
			pointStr = context.getResources().getString(R.string.privilege_no_need_jf);
		}
		if (textView != null) {
			textView.setText(pointStr);
		}
	}

	/**
	 * 设置是否可点击，显示使用/兑换，判断是否过期
	 * 
	 * @param button
	 * @param isOwned
	 * @param endTime
	 */
	private void updateButton(Button button, boolean isOwned, String endTime) {
		// The button keeps its state across bindItem calls, so it is re-enabled first. An expired
		// end time then overrides both the label and the enabled state.
		button.setEnabled(true);
		if (isOwned) {
			button.setText(R.string.privilege_use);
		} else {
			button.setText(R.string.privilege_exchange);
		}
		if (isExpired(endTime)) {
			button.setText(getResources().getString(R.string.privilege_expired));
			button.setEnabled(false);
		}
	}

	/**
	 * 过期判断
	 * 
	 * @param endTime
	 * @return
	 */
	private static boolean isExpired(String endTime) {
		boolean result = false;
		// endTime must match yyyy-MM-dd HH:mm:ss in the device's default time zone. For example,
		// an end time one second in the past gives a difference of about -1000 ms and counts as
		// expired.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date deadline = sdf.parse(endTime);
			long difference = deadline.getTime() - System.currentTimeMillis();
			if (difference < 0) {
				result = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 点击控件的响应函数
	 */
	@Override
	public void onClick(View v) {
		// A rejected click returns before marking, so only accepted clicks are recorded with the
		// guard.
		if (!ClickGuard.canClick()) {
			return;
		}
		ClickGuard.markClicked();

		if (v == layoutContainer || v == actionButton) {
			// 点击条目或“兑换”or“使用”
			if (itemData != null) {
				Intent intent = null;
				int type = itemData.type;
				// Gift packages and activities pass the model id to their screens as an extra;
				// exchange items use it only for the action record.
				if (type == ItemType.TYPE_PRIVILEGE.getValue()) {
					// 道具礼包
					GameItem gameItem = itemData.gameItem;
					if (gameItem != null) {
						// 跳转到道具礼包详情页
						intent = new Intent(context, PrivilegeGiftReceiveActivity.class);
						intent.putExtra("model_id", modelId);
						GameActionHelper.recordModelAction(context, modelId, gameItem.id);
					}
				} else if (type == ItemType.TYPE_ACTIVITY.getValue()) {
					// 运营活动
					ActivityInfo activityInfo = itemData.activityInfo;
					if (activityInfo != null) {
						// 跳转到WebView页面
						intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("model_id", modelId);
						GameActionHelper.recordModelAction(context, modelId, activityInfo.id);
					}
				} else if (type == ItemType.TYPE_EXCHANGE_GOODS.getValue()
						|| type == ItemType.TYPE_GAME_PERIPHERY.getValue()) {
					// 实物礼品和游戏周边
					ExchangeItemInfo exchangeItem = itemData.exchangeItem;
					if (exchangeItem != null) {
						// 跳转到实体物品礼包详情页
						intent = new Intent(context,
								PrivilegeGoodsReceiveActivity.class);
						GameActionHelper.recordModelAction(context, modelId, exchangeItem.id);
					}
				}
				// An unknown type or a missing payload builds no intent, so the click is marked
				// and nothing else happens.
				if (intent != null) {
					// The whole ContentItem travels under this key; WebViewActivity reads it back
					// as a Serializable.
					intent.putExtra("open_detailed_info", itemData);
					// From an Activity the detail screen starts for a result with request code 99;
					// from any other context it starts without a result.
					if (context instanceof Activity) {
						((Activity) context).startActivityForResult(intent, 99);
					} else {
						context.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * 设置模板id
	 * @param id 模板id
	 */
	public final void setModelId(int id) {
		// Must be called before a click, or 0 is what reaches the extras and the action record.
		modelId = id;
	}
}
