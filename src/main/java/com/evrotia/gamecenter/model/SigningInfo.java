/*
 * Parses sign-in data from JSON: the day list from "signingdaylist", plus the "plusintegralnum",
 * "rule" and "continuousdaynum" values, which default to 0 or empty when absent.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SigningInfo implements Serializable {
    public int continuousDayNum;
    public int plusIntegralNum;
    public String rule;
    public Integer[] signingDays;

    public static SigningInfo fromJson(JSONObject jSONObject) {
        Integer[] numArr = null;
        if (jSONObject == null) {
            return null;
        }
        SigningInfo signingInfo = new SigningInfo();
        if (!jSONObject.isNull("signingdaylist")) {
            try {
                // signingDays stays null when the key is absent or null, or when getJSONArray
                // throws because the value is not an array; entries that are not numbers become 0
                // through optInt.
                JSONArray jSONArray = jSONObject.getJSONArray("signingdaylist");
                numArr = new Integer[jSONArray.length()];
                for (int i = 0; i < jSONArray.length(); i++) {
                    numArr[i] = Integer.valueOf(jSONArray.optInt(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        signingInfo.signingDays = numArr;
        signingInfo.plusIntegralNum = jSONObject.optInt("plusintegralnum");
        signingInfo.rule = jSONObject.optString("rule");
        signingInfo.continuousDayNum = jSONObject.optInt("continuousdaynum");
        return signingInfo;
    }
}
