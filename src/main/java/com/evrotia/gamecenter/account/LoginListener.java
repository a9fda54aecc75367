package com.evrotia.gamecenter.account;

import java.util.List;

/**
 * Results of the account requests of UserSession: login (codes 20-23) and register (10-14) come
 * through onLoginResult with the user name; the other callbacks carry list, value and page results.
 */
public interface LoginListener {
    void onLoginResult(int state, String extra);

    void onListResult(int state, List list);

    void onIntResult(int type, int result);

    void onFullResult(int state, int total, int receive, int score, List list);
}
