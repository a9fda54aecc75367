/*
 * Orders download tasks by ascending elapsed time, using the difference of the two values cast to
 * int. Every element must be a DownloadTask.
 */
package com.evrotia.ggheart.appgame.download;

import java.util.Comparator;

/**
 * 下载任务比较器
 */
final class DownloadTaskComparator implements Comparator<Object>
{

	final DownloadManager	manager;

	DownloadTaskComparator(DownloadManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final int compare(Object lhs, Object rhs)
	{
		DownloadTask a = (DownloadTask) lhs;
		DownloadTask b = (DownloadTask) rhs;
		return (int) (a.getElapsedTime() - b.getElapsedTime());
	}
}
