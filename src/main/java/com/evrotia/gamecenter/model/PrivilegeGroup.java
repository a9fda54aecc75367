package com.evrotia.gamecenter.model;

import com.evrotia.gamecenter.privilegecenter.PrivilegeTypeData;

import java.util.List;

/**
 * Plain holder; fields keep Java's zero and null defaults until set.
 */
public final class PrivilegeGroup {
    public int count;
    public List items;
    public int pageIndex;
    public PrivilegeTypeData privilege;
    public int type;
    /** Score centre: the user's score, today's score and today's cap. */
    public int score;
    public int todayScore;
    public int todayScoreLimit;
}
