/*
 * Orders AppInfo items for the edit list: status 1 comes first, otherwise titles are compared one
 * character at a time, Chinese characters by their pinyin, case ignored. The sort thread only
 * supplies its activity as context for the pinyin lookup.
 */
package com.evrotia.gamecenter.views.mygame;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.util.PinyinUtils;

import java.util.Comparator;

/**
 * 按游戏名排序的比较器
 */
final class GameNameComparator implements Comparator {
    /**
     * 排序线程
     */
    final SortThread sortThread;

    /**
     * 构造函数
     * 
     * @param sortThread
     */
    GameNameComparator(SortThread sortThread) {
        this.sortThread = sortThread;
    }

    @Override
    public final int compare(Object left, Object right) {
        AppInfo g1 = (AppInfo) left;
        AppInfo g2 = (AppInfo) right;
        // Titles decide when the statuses match or add up to 2, e.g. 0 and 2; a pair such as 1 and
        // 0 goes to the final branch, where status 1 sorts first.
        if (g1.status == g2.status || (g1.status + g2.status == 2)) {
            // Titles must be non-null, since their lengths are read directly.
            String t1 = g1.title;
            String t2 = g2.title;
            int len1 = t1.length();
            int len2 = t2.length();
            int minLen = len1 < len2 ? len1 : len2;
            int result = 0;
            // Only the first differing character decides; the characters after it are never looked
            // at.
            for (int i = 0; i < minLen; i++) {
                char c1 = t1.charAt(i);
                char c2 = t2.charAt(i);

                if (c1 == c2) {
                    continue;
                }

                // Two Chinese characters that share a pinyin spelling compare as equal and fall
                // through to the length rule.
                if (PinyinUtils.isChineseChar(c1) && PinyinUtils.isChineseChar(c2)) {
                    String f1 = String.valueOf(c1);
                    String f2 = String.valueOf(c2);
                    result = PinyinUtils.toPinyin(sortThread.activity, f1).compareToIgnoreCase(
                            PinyinUtils.toPinyin(sortThread.activity, f2));
                } else {
                    result = String.valueOf(c1).compareToIgnoreCase(String.valueOf(c2));
                }
                break;
            }

            // 首个不同字符比较相等时按长度排序
            if (result == 0) {
                // E.g. "ab" vs "abc" has no differing character, so result stays 0 and 2 < 3 gives
                // -1; "A1" vs "a1" ties at 'A' vs 'a' and equal lengths give 0.
                if (len1 > len2) {
                    return 1;
                } else if (len1 < len2) {
                    return -1;
                } else {
                    return 0;
                }
            }
            return result;
        } else {
            // 按照已追踪（状态 1）排在最先面。
            return g1.status == 1 ? -1 : 1;
        }
    }
}
