package com.evrotia.gamecenter.storage.entity;

/**
 * One score record of a user: score points added (addOrDel 1) or taken (0) for the reason scode;
 * type 0 while not yet synced with the server, 1 after.
 */
public class ScoreEntry {
    public String userId;
    public int type;
    public int score;
    public int addOrDel = 1;
    public String scode;
}
