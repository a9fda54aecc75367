/*
 * Parses a server timestamp and chooses between a today label and a month-day label by comparing
 * the date with the device clock.
 */
package com.evrotia.gamecenter.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Short labels for the server's times ("yyyy-MM-dd HH:mm:ss").
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** "今天 HH:mm" for today, "MM-dd HH:mm" for earlier days, "" when the time can't be read. */
    public static String formatTime(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        Date date;
        try {
            // A new SimpleDateFormat is made on each call, because the class is not thread-safe.
            // Parsing uses the device's time zone, and parse(String) ignores any text after the
            // matched pattern.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException e) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Year and day of year must both match; with the day alone, day 64 of last year would be
        // labelled as today.
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.US).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
    }
}
