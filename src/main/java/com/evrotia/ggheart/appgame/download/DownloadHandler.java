/*
 * Shows short toast messages for network conditions and starts downloads, choosing what to do by
 * message code on the looper given at construction.
 */
package com.evrotia.ggheart.appgame.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.gau.go.game2324.R;

/**
 * 下载消息处理
 */
final class DownloadHandler extends Handler
{

	final DownloadManager	manager;

	DownloadHandler(DownloadManager manager, Looper looper)
	{
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1 :
				Toast.makeText(manager.context, R.string.no_net_download, Toast.LENGTH_SHORT).show();
				break;
			case 2 :
				Toast.makeText(manager.context, R.string.no_wifi_download, Toast.LENGTH_SHORT).show();
				break;
			case 3 :
				Toast.makeText(manager.context, R.string.wifi_download_only,
						Toast.LENGTH_SHORT).show();
				break;
			case 1234 : {
				// 开启一个线程进行下载
				DownloadTask task = (DownloadTask) msg.obj;
				// Each 1234 message starts its own thread running a DownloadTaskWorker for the
				// task carried in msg.obj, so the download does not run on this handler's looper.
				new Thread(new DownloadTaskWorker(task, DownloadManager.listener)).start();
			} break;
		}
	}
}
