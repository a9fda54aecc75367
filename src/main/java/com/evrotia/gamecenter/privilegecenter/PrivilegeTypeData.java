package com.evrotia.gamecenter.privilegecenter;

import java.util.List;

/**
 * 
 * 类描述:特权类型（,礼包， 直充券，游戏周边，礼包兑换券，虚拟物品等其中的一种）
 */
public final class PrivilegeTypeData {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 特权类型，礼包， 直充券，游戏周边，礼包等其中的一种
	 */
	public int type;

	/**
	 * 此类型对应的内容项
	 */
	public List items;

	/**
	 * 此类型对应的礼品列表
	 */
	public List gifts;

	/**
	 * 此类型对应的商品列表
	 */
	public List goods;
}
