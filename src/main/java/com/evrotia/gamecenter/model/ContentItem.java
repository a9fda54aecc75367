/*
 * Plain holder whose type field says which of the nested objects applies. downloadFlag starts as a
 * new GameStatus with status -1, so it is never null on a new item, while installFlag and every
 * nested object start null.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;

/**
 * One entry of a module's content list: a game, a gift (gameItem), an activity, a goods item or a
 * topic module, told apart by type (ItemType codes).
 */
public class ContentItem implements Serializable {
    public int type;
    public int cellSize;
    public String bannerPic;
    public ModuleInfo moduleInfo;
    public GameInfo gameInfo;
    public GameItem gameItem;
    public ActivityInfo activityInfo;
    public ExchangeItemInfo exchangeItem;
    /** Download state of gameInfo's task. */
    public GameStatus downloadFlag = new GameStatus();
    /** Install state of gameInfo's package. */
    public DownloadFlag installFlag;
}
