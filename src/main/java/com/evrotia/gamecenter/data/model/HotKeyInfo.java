package com.evrotia.gamecenter.data.model;

/**
 * A hot search keyword and its trend (-1 falling, 0 steady, 1 rising).
 */
public class HotKeyInfo {
    public String keyword;
    public int trend;
}
