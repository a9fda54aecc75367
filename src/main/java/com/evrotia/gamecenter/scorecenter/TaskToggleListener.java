/*
 * Toggles a task icon. A click on another task opens its detail through showDetail, and a click on
 * the selected one hides its tip and empties the strip.
 */
package com.evrotia.gamecenter.scorecenter;

import android.view.View;

final class TaskToggleListener implements View.OnClickListener
{
	final int index;
	final ScoreDownloadTask task;

	TaskToggleListener(ScoreDownloadTask scoreDownloadTask, int index)
	{
		task = scoreDownloadTask;
		this.index = index;
	}

	@Override
	public final void onClick(View v)
	{
		if (task.selectedIndex != index)
		{
			task.showDetail(index);
		}
		else
		{
			task.getIconItem(index).setExpTipsVisible(false);
			task.selectedIndex = -1;
			task.detailLayout.setVisibility(View.GONE);
			task.detailLayout.removeAllViews();
		}
	}
}
