/*
 * Tracks one task's download progress in two ways. Byte counts added by workers raise
 * downloadedSize and percent. Per-segment status reports set an overall downloadState and record
 * each segment's range on the task. Both paths share lastUpdateTime and call back into the manager
 * only when more than ten seconds have passed since the last such call.
 */
package com.evrotia.ggheart.appgame.download;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载进度
 */
public final class DownloadProgress
{

	int	downloadState	= -1;
	
	private Object		lock		= new Object();

	private long	downloadedSize		= 0;

	long	totalSize			= 0;

	int	percent				= 0;
	
	private DownloadManager			manager				= null;
	
	private DownloadTask			task				= null;
	/**
	 * 下载状态列表
	 */
	private ConcurrentHashMap<String, TaskStatus> taskStatuses		= null;
	
	private long					lastUpdateTime		= 0;

	public DownloadProgress(DownloadManager manager, DownloadTask task)
	{
		this.manager = manager;
		this.task = task;
		taskStatuses = new ConcurrentHashMap<String, TaskStatus>();
		lastUpdateTime = 0;
	}

	public final void updateStatus(String segmentId, TaskStatus taskStatus)
	{
		taskStatuses.put(segmentId, taskStatus);
		List<Integer> states = new ArrayList<Integer>();
		for (Map.Entry<String, TaskStatus> entry : taskStatuses.entrySet())
		{
			TaskStatus ts = entry.getValue();
			states.add(ts.state);
		}
		// The checks run in priority order. Any segment in state 4 gives -1. Otherwise any 3 gives
		// 0. Otherwise a 2 maps by task status, 7 giving 2 and 6 giving 3. Otherwise any 1 gives
		// 1. If none match, downloadState keeps its previous value.
		if (states.contains(4))
		{
			downloadState = -1;
		}
		else if (states.contains(3))
		{
			downloadState = 0;
		}
		else if (states.contains(2) && task.getStatus() == 7)
		{
			downloadState = 2;
		}
		else if (states.contains(2) && task.getStatus() == 6)
		{
			downloadState = 3;
		}
		else if (states.contains(1))
		{
			downloadState = 1;
		}
		Segment segment = new Segment();
		segment.endPos = taskStatus.end;
		segment.startPos = taskStatus.start;
		segment.tag = segmentId;
		task.getSegments().put(segmentId, segment);
		if (System.currentTimeMillis() - lastUpdateTime > 10000)
		{
			lastUpdateTime = System.currentTimeMillis();
			manager.refreshDownloads();
			manager.getQueue().refresh();
		}
	}

	public final long getDownloadedSize()
	{
		synchronized (lock)
		{
			return downloadedSize;
		}
	}
	
	public final void addProgress(long delta)
	{
		synchronized (lock)
		{
			downloadedSize += delta;
		}
		
		if (totalSize > 0)
		{
			// Example: 250 of 1000 bytes gives 25. When totalSize is zero, percent is left
			// unchanged.
			percent = (int) (downloadedSize / (double) totalSize * 100);
		}
		
		if (System.currentTimeMillis() - lastUpdateTime > 10000)
		{
			lastUpdateTime = System.currentTimeMillis();
			manager.refreshDownloads();
		}
	}
}
