/*
 * One item in a privilege row, showing an icon above a name. It is filled from either a gift or an
 * exchange item, and the image is loaded through the shared ImageLoader with app_default_icon as
 * the default. PrivilegeTypeUnit binds it and attaches its click listener, and the row's layout
 * listener resizes its icon through getIconView.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.ExchangeItemInfo;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

/**
 * 
 * 类描述:简单特权项 功能描述:只包含图标和名字
 */
public class SimplePrivilegeItem extends LinearLayout {
	/**
	 * Context
	 */
	private Context context;

	/**
	 * 图标
	 */
	private ImageView iconView;
	/**
	 * 名字
	 */
	private TextView nameView;

	/**
	 * 默认构造函数
	 * 
	 * @param context
	 *            Context
	 */
	public SimplePrivilegeItem(Context context) {
		super(context);
		// context must be set before initViews, which inflates from it.
		this.context = context;
		initViews();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public SimplePrivilegeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Inflated into this LinearLayout, so iconView and nameView are found among its children.
		LayoutInflater.from(context).inflate(R.layout.privilege_type_item, this, true);
		iconView = (ImageView) findViewById(R.id.privilege_item_image);
		nameView = (TextView) findViewById(R.id.privilege_item_name);
	}

	/**
	 * 绑定礼品数据
	 * 
	 * @param gift
	 *            GameItem
	 */
	public final void bindGift(GameItem gift) {
		// A null gift leaves the item as inflated, with no name and no loaded image.
		if (gift != null) {
			String name = gift.shortName;
			String image = gift.smallImage;
			nameView.setText(name);
			// The default icon resource is passed along with the gift's small image address.
			RecommendUtils.loadImage(ImageLoader.getInstance(), iconView, image,
					R.drawable.app_default_icon);
		}
	}

	/**
	 * 绑定商品数据
	 * 
	 * @param good
	 *            ExchangeItemInfo
	 */
	public final void bindGoods(ExchangeItemInfo good) {
		// A null item leaves the view unchanged and keeps any earlier boundGoods.
		if (good != null) {
			String name = good.name;

			// Goods show their banner picture, whereas gifts show their small image.
			String image = good.bannerPic;

			// Only the goods binding keeps a reference to its data; bindGift keeps none.
			boundGoods = good;

			nameView.setText(name);

			RecommendUtils.loadImage(ImageLoader.getInstance(), iconView, image,
					R.drawable.app_default_icon);
		}
	}

	/**
	 * 商品
	 */
	ExchangeItemInfo boundGoods;

	/**
	 * 获得礼品图标视图
	 * 
	 * @return ImageView
	 */
	public final ImageView getIconView() {
		// The layout listeners cast this icon's LayoutParams to LinearLayout.LayoutParams, so the
		// icon must sit directly inside a LinearLayout.
		return iconView;
	}
}
