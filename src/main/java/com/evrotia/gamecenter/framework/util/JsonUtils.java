/*
 * Static helpers that never throw on unexpected input; each one falls back to a default, "" or
 * false.
 */
package com.evrotia.gamecenter.framework.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Conversions between JSON values, request fields and plain Java values.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The value as text; null gives "". */
    public static String toStringValue(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A number, or text holding a whole number, as an Integer; anything else gives defValue. */
    public static Integer toInteger(Object value, Integer defValue) {
        if (value instanceof Number) {
            // intValue truncates, so 3.9 becomes 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Trimmed first, so " 42 " gives 42; "4.2" or "" gives defValue.
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static boolean isInteger(Object value) {
        // The null default lets a failed conversion be told apart from any real number, including
        // 0.
        return toInteger(value, null) != null;
    }

    /** Not null and, as text, not empty. */
    public static boolean hasValue(Object value) {
        return value != null && value.toString().length() > 0;
    }

    /** A user id the server knows: not empty and not "0". */
    public static boolean isValidId(String id) {
        // "12" is valid; "0", "" and null are not.
        return !TextUtils.isEmpty(id) && !"0".equals(id);
    }

    /** A value to put into a request: null becomes JSON null. */
    public static Object toJsonValue(Object value) {
        return value == null ? JSONObject.NULL : value;
    }
}
