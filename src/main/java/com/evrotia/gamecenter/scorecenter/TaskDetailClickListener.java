/*
 * Opens the app detail screen for one game of a task. It wraps the game in a ContentItem and marks
 * the launch as coming from a task.
 */
package com.evrotia.gamecenter.scorecenter;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.recommend.AppDetailedActivity;

final class TaskDetailClickListener implements View.OnClickListener
{
	final GameInfo taskInfo;
	final int index;
	final ScoreDownloadTask task;

	TaskDetailClickListener(ScoreDownloadTask scoreDownloadTask, GameInfo gameinfo, int i)
	{
		task = scoreDownloadTask;
		taskInfo = gameinfo;
		index = i;
	}

	@Override
	public final void onClick(View view)
	{
		ContentItem contentItem = new ContentItem();
		contentItem.gameInfo = taskInfo;
		Intent intent = new Intent(task.context, AppDetailedActivity.class);
		intent.putExtra("is_update", false);
		intent.putExtra("app_info", contentItem);
		intent.putExtra("is_from_task", true);
		// index holds the task's score as passed by showDetail, not a position.
		intent.putExtra("task_score", index);
		task.context.startActivity(intent);
	}
}
