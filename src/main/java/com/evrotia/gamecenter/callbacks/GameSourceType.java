/*
 * Sources a game's data can come from.
 */
package com.evrotia.gamecenter.callbacks;

/**
 * 游戏数据来源类型
 */
public enum GameSourceType {
	/** 自有渠道的游戏 */
	SELFNETGAME,
	/** 其他渠道的游戏 */
	OTHERNETGAME,
	SINGLEGAME
}
