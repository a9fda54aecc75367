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
		int ret = 1;

		AppInfo item1 = (AppInfo) obj1;
		AppInfo item2 = (AppInfo) obj2;

		if (item1.updateTime != null) {
			Date date1 = DateUtils.parse(item1.updateTime, "yyyy-MM-dd HH:mm:ss");
			Date date2 = DateUtils.parse(item2.updateTime, "yyyy-MM-dd HH:mm:ss");

			if (!date1.before(date2)) {
				ret = date1.after(date2) ? -1 : 0;
			}
		}

		return ret;
	}
}
