/*
 * Shows one privilege type as a titled row of up to three items, plus a button that opens the full
 * list for that type. bindData picks its source by type code: privilege gifts come from the gifts
 * list, and exchange goods or game periphery from the goods list. Each entry shown is bound to one
 * SimplePrivilegeItem, whose click listener opens that entry's detail screen. After the row is
 * added, a global layout listener makes its icons square.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.ExchangeItemInfo;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.model.ItemType;

import java.util.List;

/**
 * 
 * 类描述:特权中心中，一种特权列表，有3个礼品，包含了标题和更多按钮
 */
public class PrivilegeTypeUnit extends RelativeLayout {
	/**
	 * Context
	 */
	Context context;

	/**
	 * 填充者
	 */
	private LayoutInflater inflater;
	/**
	 * 礼品项高度 （宽度等于高度）
	 */
	int itemHeight;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 显示更多特权按钮
	 */
	private TextView moreButton;
	/**
	 * 特权项列表
	 */
	private LinearLayout itemListLayout;
	/**
	 * 绑定数据
	 */
	PrivilegeTypeData typeData;

	/**
	 * 构造函数1
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public PrivilegeTypeUnit(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context must be set before initViews, since the inflater is built from it.
		this.context = context;
		initViews();
	}

	/**
	 * 构造函数2
	 * 
	 * @param context
	 *            Context
	 */
	public PrivilegeTypeUnit(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * 构造函数3
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 * @param defStyle
	 *            int
	 */
	public PrivilegeTypeUnit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化ui组件
	 */
	private void initViews() {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.privilege_type_unit_layout, this, true);

		titleView = (TextView) findViewById(R.id.privilege_type_text);
		moreButton = (TextView) findViewById(R.id.show_more_privilege);
		// The listener reads typeData only at click time, so attaching it before any data is bound
		// is fine.
		moreButton.setOnClickListener(new MorePrivilegeClickListener(this));
		itemListLayout = (LinearLayout) findViewById(R.id.privilege_item_list);
	}

	/**
	 * 把特权数据绑定到视图
	 */
	public final void bindData(PrivilegeTypeData data) {
		// Null data leaves the title and the item row unchanged.
		if (data != null) {
			typeData = data;
			String title = typeData.title;
			titleView.setText(title);

			// A type code other than the three handled here shows the title with no items and
			// keeps the more button visible.
			if (typeData.type == ItemType.TYPE_PRIVILEGE.getCode()) {
				List gifts = typeData.gifts;
				if (gifts != null && gifts.size() != 0) {
					// Inflated without a parent; the layout params passed to addView below set its
					// size in the row.
					View container = inflater
							.inflate(R.layout.privilege_type_unit_container, null);
					SimplePrivilegeItem item1 = (SimplePrivilegeItem) container
							.findViewById(R.id.unit1);
					SimplePrivilegeItem item2 = (SimplePrivilegeItem) container
							.findViewById(R.id.unit2);
					SimplePrivilegeItem item3 = (SimplePrivilegeItem) container
							.findViewById(R.id.unit3);
					// Slots 0 to 2 map to the three items, and the break once i reaches 2 stops
					// after the third. A list of five fills three slots. A list of two leaves the
					// third item empty and without a click listener.
					for (int i = 0; i < gifts.size(); i++) {
						GameItem gift = (GameItem) gifts.get(i);

						SimplePrivilegeItem item = null;
						switch (i) {
							case 0 :
								item = item1;
								break;
							case 1 :
								item = item2;
								break;
							case 2 :
								item = item3;
								break;
						}
						if (item != null) {
							item.bindGift(gift);
							item.setOnClickListener(new PrivilegeGiftClickListener(this, gift));
						}
						if (i >= 2) {
							break;
						}
					}
					itemListLayout.addView(container, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					// Attached after addView, so the callback fires once the row has been
					// measured.
					item1.getViewTreeObserver().addOnGlobalLayoutListener(
							new PrivilegeItemLayoutListener(this, item1, item2, item3));

					// Fewer than three entries means all of them are already shown, so the more
					// button is hidden. With exactly three it stays visible.
					if (gifts.size() < 3) {
						moreButton.setVisibility(View.GONE);
					}
				}
			} else if (typeData.type == ItemType.TYPE_EXCHANGE_GOODS.getCode()
					|| typeData.type == ItemType.TYPE_GAME_PERIPHERY.getCode()) {
				// Exchange goods and game periphery share this branch and both use the goods click
				// listener.
				List goods = typeData.goods;
				if (goods != null && goods.size() != 0) {
					View container = inflater
							.inflate(R.layout.privilege_type_unit_container, null);
					SimplePrivilegeItem item1 = (SimplePrivilegeItem) container
							.findViewById(R.id.unit1);
					SimplePrivilegeItem item2 = (SimplePrivilegeItem) container
							.findViewById(R.id.unit2);
					SimplePrivilegeItem item3 = (SimplePrivilegeItem) container
							.findViewById(R.id.unit3);
					// Uses the same slot mapping and three-entry limit as the gift branch.
					for (int i = 0; i < goods.size(); i++) {
						ExchangeItemInfo good = (ExchangeItemInfo) goods.get(i);

						SimplePrivilegeItem item = null;
						switch (i) {
							case 0 :
								item = item1;
								break;
							case 1 :
								item = item2;
								break;
							case 2 :
								item = item3;
								break;
						}
						if (item != null) {
							item.bindGoods(good);
							item.setOnClickListener(new PrivilegeGoodsClickListener(this, good));
						}
						if (i >= 2) {
							break;
						}
					}
					itemListLayout.addView(container, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					// ExchangeItemLayoutListener does the same icon squaring as the gift row's
					// listener.
					item1.getViewTreeObserver().addOnGlobalLayoutListener(
							new ExchangeItemLayoutListener(this, item1, item2, item3));

					// Hidden under the same rule as for gifts: the button stays only when three or
					// more entries exist.
					if (goods.size() < 3) {
						moreButton.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
