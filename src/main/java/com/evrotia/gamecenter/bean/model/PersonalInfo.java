/*
 * Reads the profile fields from a reply object into public fields.
 */
package com.evrotia.gamecenter.bean.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The signed-in account's profile: avatar, nickname and bound phone.
 */
public class PersonalInfo implements Serializable {
    public String avatarUrl;
    public String nickname;
    public String bindTel;

    /** Reads {avatarurl, nickname, phone}. */
    public static PersonalInfo fromJson(JSONObject json) {
        PersonalInfo info = new PersonalInfo();
        // Each absent key leaves its field null rather than an empty string, so callers must test
        // these fields for null.
        info.avatarUrl = json.optString("avatarurl", null);
        info.nickname = json.optString("nickname", null);
        info.bindTel = json.optString("phone", null);
        return info;
    }
}
