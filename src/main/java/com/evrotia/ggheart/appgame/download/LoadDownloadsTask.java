/*
 * Restores saved download tasks from the progress JSON file into the manager's queue, between
 * calls to onLoadStart and onLoadEnd, then sends a notification using the manager's context. Each
 * array entry becomes a DownloadTask only when its file path still exists. Otherwise its id is
 * removed from the queue.
 */
package com.evrotia.ggheart.appgame.download;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrotia.gamecenter.framework.config.PathConfig;
import com.evrotia.gamecenter.framework.util.FileUtils;

/**
 * 加载进度文件任务
 */
final class LoadDownloadsTask implements Runnable
{

	final DownloadManager	manager;

	LoadDownloadsTask(DownloadManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		manager.onLoadStart();
		DownloadQueue queue = manager.queue;
		// A null result skips restoring but still runs onLoadEnd and the notification.
		String content = FileUtils.readFileToString(PathConfig.DOWNLOAD_PROGRESS_PATH);
		// 还原下载任务
		if (content != null)
		{
			try
			{
				JSONArray jsonArray = new JSONArray(content);
				JSONObject json;
				for (int i = 0; i < jsonArray.length(); i++)
				{
					json = jsonArray.getJSONObject(i);
					// Entries without an id fall back to the current time in milliseconds.
					long id = json.optLong("id", System.currentTimeMillis());
					int iconTag = json.optInt("iconType");
					String iconUrl = json.optString("iconInfo");
					String name = json.optString("name");
					String packageName = json.optString("package");
					String fileName = json.optString("fileSize");
					String fileMd5 = json.optString("filemd5");
					String where = json.optString("path");
					long totalSize = json.optLong("totalSize");
					long alreadyDownloadSize = json.optLong("alreadyDownloadSize");
					int progress = json.optInt("alreadyDownloadPercent");
					int state = json.optInt("state");
					int module = json.optInt("module");
					String downloadUrl = json.optString("downloadUrl");
					
					File file = new File(where);
					// Locking taskList makes the contains check and the add one step with respect
					// to other code that holds the same lock.
					synchronized (queue.taskList)
					{
						
						if (file.exists())
						{
							DownloadTask task = new DownloadTask(id, downloadUrl, name, where,
									packageName, iconTag, iconUrl, fileMd5, module);
							task.setProgress(progress);
							task.setDownloadedSize(alreadyDownloadSize);
							task.setTotalSize(totalSize);
							task.setStatus(state);
							task.setFileName(fileName);
							if (!queue.containsTask(task))
							{
								queue.taskList.add(task);
							}
						}  
						else
						{
							queue.removeTask(id);
						}
					}
				}
			}
			catch (JSONException e)
			{
				// Malformed JSON stops the remaining entries from loading, while tasks already
				// added stay in the queue.
				e.printStackTrace();
			}
		}
		
		manager.onLoadEnd();
		DownloadManager.notify(manager.context);
	}
}
