/*
 * Two text helpers that accept null: trimming that also drops no-break and full-width spaces, and
 * a length counted by code points.
 */
package com.evrotia.gamecenter.framework.util;

/**
 * Text checks of the circle's post and comment boxes.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text without leading and trailing blanks (full-width spaces too); null gives "". */
    public static String trimText(String text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && isBlank(text.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /** The number of characters as a reader counts them: a character outside the BMP counts once. */
    public static int getCharCount(String text) {
        // For example, "a" followed by an emoji is three chars but two code points, so it counts
        // 2.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    private static boolean isBlank(char c) {
        // U+00A0 is tested on its own because Character.isWhitespace rejects no-break spaces.
        return Character.isWhitespace(c) || c == '\u3000' || c == '\u00a0';
    }
}
