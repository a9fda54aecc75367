/*
 * Converts Chinese text to toneless pinyin one char at a time with pinyin4j, and tells whether a
 * single char belongs to the Han script.
 */
package com.evrotia.gamecenter.framework.util;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, for sorting names: each Chinese character becomes its first reading
 * without tone, other characters stay as they are.
 */
public final class PinyinUtils {
    private PinyinUtils() {
    }

    public static boolean isChineseChar(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String toPinyin(Context context, String text) {
        // A new format is built on each call and only its tone type is changed, so letter case and
        // the spelling of ü keep the library's defaults.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Stays null when the char has no reading or the format is refused, and the char is
            // then kept unchanged.
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A char with several readings takes only its first. For example, "a张3" gives
            // "azhang3", because a and 3 have no reading and are copied as they are.
            builder.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return builder.toString();
    }
}
