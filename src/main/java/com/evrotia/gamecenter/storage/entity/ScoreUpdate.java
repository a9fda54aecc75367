/*
 * Plain field holder with no logic; every field starts null until a caller fills it.
 */
package com.evrotia.gamecenter.storage.entity;

/**
 * The signed-in user as the server last confirmed it (kept in USER_LOGIN_INFO).
 */
public class ScoreUpdate {
    public String userId;
    public String token;
    public String sid;
    public String uid;
    public String userName;
    public String tel;
    public String password;
}
