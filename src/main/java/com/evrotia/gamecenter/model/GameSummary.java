/*
 * Plain holder of four values with no parsing or checks; callers fill and read its fields
 * directly.
 */
package com.evrotia.gamecenter.model;

/**
 * A game the store has kept from an earlier run: its package, match key, record value and flag.
 */
public class GameSummary {
    public String packageName;
    public String matchKey;
    public int recordValue;
    public int flag;
}
