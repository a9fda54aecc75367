package com.evrotia.game2324;

import android.os.AsyncTask;

/** 松手后把悬浮图标移到较近的屏幕边：从 startX 向 mode 一边移动 targetX 像素，移动中锁定拖动 */
class SnapToEdgeTask extends AsyncTask<Void, Integer, Void>
{
	private static final int STEPS = 10;

	private final FloatLayout layout;

	SnapToEdgeTask(FloatLayout layout)
	{
		this.layout = layout;
		layout.locked = true;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		for (int i = 1; i <= STEPS; i++)
		{
			publishProgress(i);
			try
			{
				Thread.sleep(15);
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		int moved = layout.targetX * values[0] / STEPS;
		layout.windowParams.x = layout.mode == FloatLayout.MODE_RIGHT ? layout.startX + moved : layout.startX - moved;
		layout.windowManager.updateViewLayout(layout, layout.windowParams);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		layout.locked = false;
	}
}
