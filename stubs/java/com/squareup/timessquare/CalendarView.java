/*
 * setSigningDays removes all views, then pads blank cells before the 1st (a Wednesday gives 3) and
 * starts a new row every seven cells; a() shows today's month unmarked.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the modified month calendar the signing screen uses (outside code, not served): only the members
 * the app calls. a(Context) prepares it; setSigningDays(year, month, days) lays out that month in weeks of seven
 * days and marks the signed days.
 */
public class CalendarView extends LinearLayout {
    public static final int SIGNED_COLOR = 0xFFFF8A00;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void a(Context context) {
        Calendar today = Calendar.getInstance();
        setSigningDays(today.get(Calendar.YEAR), today.get(Calendar.MONTH), new Integer[0]);
    }

    /** month is zero-based as in Calendar. */
    public void setSigningDays(int year, int month, Integer[] days) {
        removeAllViews();
        List<Integer> signed = Arrays.asList(days);
        Calendar first = Calendar.getInstance();
        first.set(year, month, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < offset + count; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            int day = cell - offset + 1;
            if (day > 0) {
                text.setText(String.valueOf(day));
                text.setTextColor(signed.contains(day) ? Color.WHITE : Color.DKGRAY);
                if (signed.contains(day)) {
                    text.setBackgroundColor(SIGNED_COLOR);
                }
            }
            week.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
