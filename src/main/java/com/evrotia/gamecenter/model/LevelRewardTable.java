/*
 * Holds one reward tier's display data, with pageSize defaulting to 30.
 */
package com.evrotia.gamecenter.model;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class LevelRewardTable {
    public int bonus;
    public String desc;
    public int endScore;
    public String iconUrl;
    public int maxCount;
    public int pageSize = 30;
    public int rank;
    public int remaining;
    public int startScore;
    public String title;
    public int usedCount;

    // Pairs hold a threshold as name and a value; the last pair whose threshold is <= i wins
    public static int lookupValue(List list, int i) {
        // Returns 0 for a null or empty list, and also when every threshold exceeds i; names and
        // values must parse as integers, or NumberFormatException propagates. Example: for pairs
        // (0,5),(100,10),(500,20) and i=250, index 2 is passed over because 250 is below 500, and
        // index 1 returns 10.
        if (list == null || list.size() == 0) {
            return 0;
        }
        int size = list.size() - 1;
        while (size >= 0) {
            BasicNameValuePair basicNameValuePair = (BasicNameValuePair) list.get(size);
            if (i < Integer.parseInt(basicNameValuePair.getName())) {
                size--;
            } else {
                return Integer.parseInt(basicNameValuePair.getValue());
            }
        }
        return 0;
    }
}
