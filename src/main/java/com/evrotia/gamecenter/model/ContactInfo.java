/*
 * Serializes a contact's phone, user name and address into a JSON object, passing each value
 * through JsonUtils.toStringValue first.
 */
package com.evrotia.gamecenter.model;

import com.evrotia.gamecenter.framework.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class ContactInfo implements Serializable {
    public String address;
    public String phone;
    public String username;

    /**
     * Returns null for a null contact; if a put throws, the partly filled object is still
     * returned.
     */
    public static JSONObject toJson(ContactInfo contactInfo) {
        JSONObject jSONObject = null;
        if (contactInfo != null) {
            try {
                jSONObject = new JSONObject();
                jSONObject.put("phone", JsonUtils.toStringValue(contactInfo.phone));
                jSONObject.put("username", JsonUtils.toStringValue(contactInfo.username));
                // The address is written under the key "adress", spelled exactly as here.
                jSONObject.put("adress", JsonUtils.toStringValue(contactInfo.address));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jSONObject;
    }
}
