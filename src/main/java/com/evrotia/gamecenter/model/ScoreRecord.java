/*
 * Pairs one score value with the list of items parsed for it.
 */
package com.evrotia.gamecenter.model;

import java.util.List;

public final class ScoreRecord {
    public List items;
    public int score;
}
