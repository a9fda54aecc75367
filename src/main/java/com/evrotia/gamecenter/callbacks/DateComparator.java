/*
 * Sorts AppInfo items by updateTime, newest first, and puts items with no update time after those
 * that have one.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Comparator;
import java.util.Date;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.util.DateUtils;

/**
 * 日期比较器
 */
public final class DateComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		AppInfo item1 = (AppInfo) obj1;
		AppInfo item2 = (AppInfo) obj2;

		// Newest first; apps without an update time go last.
		int ret = item2.updateTime == null ? (item1.updateTime == null ? 0 : -1) : 1;

		// When both times are set, ret keeps its starting value of 1 if item1 is earlier, so the
		// older item goes after; it becomes -1 if item1 is later and 0 if the two are equal.
		if (item1.updateTime != null && item2.updateTime != null) {
			Date date1 = DateUtils.parse(item1.updateTime, "yyyy-MM-dd HH:mm:ss");
			Date date2 = DateUtils.parse(item2.updateTime, "yyyy-MM-dd HH:mm:ss");

			if (!date1.before(date2)) {
				ret = date1.after(date2) ? -1 : 0;
			}
		}

		return ret;
	}
}
