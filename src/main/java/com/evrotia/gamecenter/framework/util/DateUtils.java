/*
 * Formats and parses with a new SimpleDateFormat on every call, in the US locale, so the text does
 * not follow the device language.
 */
package com.evrotia.gamecenter.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in the patterns the records use (e.g. "yyyy-MM-dd").
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String format(Date date, String pattern) {
        // Creating the formatter per call means no instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** Today (now) in the pattern. */
    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    /** Null when the text does not match the pattern. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
