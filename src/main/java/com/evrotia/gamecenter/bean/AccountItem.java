/*
 * Holds one user's id, name, avatar address and token. fromJson reads them from a JSON object, and
 * the class is Serializable.
 */
package com.evrotia.gamecenter.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A user as lists show one: an account signed in on this device, or the author of a circle post
 * or comment. token is the device's sign-in of that account (accounts list only).
 */
public class AccountItem implements Serializable {
    public String uid;
    public String name;
    public String avatarUrl;
    public String token;

    /** Null input gives null. */
    public static AccountItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AccountItem item = new AccountItem();
        // A missing userid becomes an empty string, while a missing name, avatar or token stays
        // null. Callers can test those three for null, but not uid.
        item.uid = json.optString("userid", "");
        item.name = json.optString("username", null);
        item.avatarUrl = json.optString("avatarurl", null);
        item.token = json.optString("token", null);
        return item;
    }
}
