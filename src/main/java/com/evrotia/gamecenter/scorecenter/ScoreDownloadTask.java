/*
 * Shows up to five score tasks as icons, plus a detail strip listing the games of the selected
 * task. setTasks must be called first. It stores the records, flags each task complete if one of
 * its games' package names matches an entry, sets icon images and completed marks, and opens the
 * first unfinished task. updateCompletion recomputes the flags from new entries. selectedIndex is
 * shared with TaskToggleListener, which opens or collapses the strip on icon clicks.
 */
package com.evrotia.gamecenter.scorecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.storage.entity.ScoreEntry;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.ScoreRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分下载任务
 */
public class ScoreDownloadTask extends RelativeLayout
{
	Context context;

	/** 任务列表 */
	List<ScoreRecord> taskList;
	/** 是否完成 */
	List<Boolean> completionList;

	/** 任务图标 */
	ScoreIconItem iconItem1;
	ScoreIconItem iconItem2;
	ScoreIconItem iconItem3;
	ScoreIconItem iconItem4;
	ScoreIconItem iconItem5;
	/** 任务详情示意条 */
	LinearLayout detailLayout;

	private LayoutInflater inflater;

	/** 选中的任务序号 */
	int selectedIndex = -1;

	public ScoreDownloadTask(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public ScoreDownloadTask(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ScoreDownloadTask(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews()
	{
		inflater = LayoutInflater.from(context);
		// With attachToRoot true the inflated layout becomes this view's children, so findViewById
		// below can find the five items and the strip.
		inflater.inflate(R.layout.score_download_task, this, true);

		iconItem1 = (ScoreIconItem) findViewById(R.id.task_list_item1);
		iconItem2 = (ScoreIconItem) findViewById(R.id.task_list_item2);
		iconItem3 = (ScoreIconItem) findViewById(R.id.task_list_item3);
		iconItem4 = (ScoreIconItem) findViewById(R.id.task_list_item4);
		iconItem5 = (ScoreIconItem) findViewById(R.id.task_list_item5);

		detailLayout = (LinearLayout) findViewById(R.id.task_detail_list);

		// Icon heights can only be set after a layout has measured widths; IconSizeListener does
		// this.
		iconItem1.getViewTreeObserver().addOnGlobalLayoutListener(new IconSizeListener(this));
	}

	public final void setTasks(List<ScoreRecord> scoreRecords, List<ScoreEntry> scoreEntries)
	{
		// A null or empty list leaves the view and any earlier tasks unchanged.
		if (scoreRecords == null || scoreRecords.size() == 0)
		{
			return;
		}
		taskList = scoreRecords;
		computeCompletion(scoreEntries);
		for (int i = 0; i < scoreRecords.size(); i++)
		{
			ScoreRecord sr = scoreRecords.get(i);
			ScoreIconItem iconItem = getIconItem(i);
			iconItem.setOnClickListener(new TaskToggleListener(this, i));

			// Scores 5, 10, 20, 30 and 50 each have their own image. Any other score, for example
			// 15, keeps the 5 image set here.
			int iconId = R.drawable.score_5_o;
			switch (sr.score)
			{
				case 5:
					iconId = R.drawable.score_5_o;
					break;
				case 10:
					iconId = R.drawable.score_10_o;
					break;
				case 20:
					iconId = R.drawable.score_20_o;
					break;
				case 30:
					iconId = R.drawable.score_30_o;
					break;
				case 50:
					iconId = R.drawable.score_50_o;
					break;
				default:
					break;
			}
			iconItem.setIconBackground(iconId);

			if (isCompleted(i))
			{
				iconItem.setClickable(false);
				iconItem.setCompletedVisible(true);
			}
			else
			{
				iconItem.setClickable(true);
				iconItem.setCompletedVisible(false);
			}
		}
		refreshDetail();

		// Unused slots become INVISIBLE, not GONE, so they keep their space. With three records,
		// the items at index 3 and 4 are hidden.
		if (scoreRecords.size() < 5)
		{
			for (int i = scoreRecords.size(); i < 5; i++)
			{
				getIconItem(i).setVisibility(INVISIBLE);
			}
		}
	}

	public final void updateCompletion(List<ScoreEntry> scoreEntries)
	{
		if (taskList == null || taskList.size() == 0)
		{
			return;
		}
		computeCompletion(scoreEntries);
		for (int i = 0; i < taskList.size(); i++)
		{
			ScoreIconItem iconItem = getIconItem(i);
			// Only tasks that are now complete are updated. An icon whose task is not complete
			// keeps whatever clickable state and mark it already had.
			if (isCompleted(i))
			{
				iconItem.setClickable(false);
				iconItem.setCompletedVisible(true);

				// If the open task has just become complete, its tip and strip are closed and the
				// selection is cleared. This lets refreshDetail open the next unfinished task.
				if (selectedIndex == i)
				{
					if (-1 != selectedIndex)
					{
						getIconItem(selectedIndex).setExpTipsVisible(false);
					}
					selectedIndex = -1;
					detailLayout.setVisibility(View.GONE);
					detailLayout.removeAllViews();
				}
			}
		}
		refreshDetail();
	}

	private void refreshDetail()
	{
		if (completionList != null && completionList.size() != 0 && taskList != null && taskList.size() != 0)
		{
			// Opens the first unfinished task in order and hides the tips of completed tasks
			// before it. For flags true, false, false, the tip on 0 is hidden and 1 opens. If all
			// tasks are complete, the strip is hidden.
			for (int i = 0; i < taskList.size(); i++)
			{
				if (!isCompleted(i))
				{
					showDetail(i);
					return;
				}
				else
				{
					getIconItem(i).setExpTipsVisible(false);
				}
			}
			// 全部完成
			selectedIndex = -1;
			detailLayout.setVisibility(View.GONE);
			detailLayout.removeAllViews();
		}
	}

	/**
	 * 计算任务完成情况列表
	 * @param scoreEntries
	 *            设备中安装的应用
	 */
	private void computeCompletion(List<ScoreEntry> scoreEntries)
	{
		// Rebuilds completionList in taskList order and size, so isCompleted(i) lines up with task
		// i.
		if (taskList == null || taskList.size() == 0)
		{
			return;
		}
		if (completionList != null)
		{
			completionList.clear();
		}
		else
		{
			completionList = new ArrayList<Boolean>();
		}
		for (int i = 0; i < taskList.size(); i++)
		{
			ScoreRecord taskRecord = taskList.get(i);
			// 任一应用已安装即视为完成
			if (matchesAny(taskRecord, scoreEntries))
			{
				completionList.add(true);
			}
			else
			{
				completionList.add(false);
			}
		}
	}

	/**
	 * 任务是否已完成
	 * @param index
	 *            任务序号
	 * @return 完成: true, 未完成: false
	 */
	private Boolean isCompleted(int index)
	{
		// Before any flags exist, every task counts as not complete.
		return completionList != null && completionList.size() != 0 ? completionList.get(index) : false;
	}

	ScoreIconItem getIconItem(int index)
	{
		switch (index)
		{
			case 0:
				return iconItem1;
			case 1:
				return iconItem2;
			case 2:
				return iconItem3;
			case 3:
				return iconItem4;
			case 4:
				return iconItem5;

			// Any index outside 0 to 4, including -1 for no selection, falls back to the first
			// item.
			default:
				return iconItem1;
		}
	}

	private static boolean matchesAny(ScoreRecord sr, List<ScoreEntry> scoreEntries)
	{
		// With no entries, nothing is complete, not even a task without games. With entries
		// present, a task whose game list is null or empty counts as complete.
		if (scoreEntries == null || scoreEntries.size() == 0)
		{
			return false;
		}
		List<GameInfo> gameList = sr.items;
		if (gameList == null || gameList.size() == 0)
		{
			return true;
		}
		else
		{
			// One matching game completes the task. Null games, null entries and null package
			// names never match.
			for (int i = 0; i < gameList.size(); i++)
			{
				GameInfo game = gameList.get(i);
				boolean isInstalled = false;
				if (game != null)
				{
					for (int j = 0; j < scoreEntries.size(); j++)
					{
						ScoreEntry scoreEntry = scoreEntries.get(j);
						if (scoreEntry != null)
						{
							if (game.packageName != null && game.packageName.equals(scoreEntry.packageName))
							{
								isInstalled = true;
								break;
							}
						}
					}
				}
				if (isInstalled)
				{
					return true;
				}
			}
			return false;
		}
	}

	final void showDetail(int index)
	{
		ScoreRecord taskRecord = taskList.get(index);
		List<GameInfo> gameList = taskRecord.items;
		if (gameList == null || gameList.size() == 0)
		{
			return;
		}

		// Clears the tip on the previously selected icon. When selectedIndex is -1, this reaches
		// the first icon through getIconItem's default.
		getIconItem(selectedIndex).setExpTipsVisible(false);
		getIconItem(index).setExpTipsVisible(true);
		selectedIndex = index;
		detailLayout.setVisibility(View.VISIBLE);

		final int taskScore = taskRecord.score;
		detailLayout.removeAllViews();
		for (int i = 0; i < gameList.size(); i++)
		{
			final GameInfo taskInfo = gameList.get(i);

			ScoreTaskItem mScoreTaskItem = new ScoreTaskItem(context);
			mScoreTaskItem.bindTask(taskInfo);
			// Each game item gets weight 1, so the strip's space is split evenly among the games.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			layoutParams.weight = 1f;
			detailLayout.addView(mScoreTaskItem, layoutParams);
			mScoreTaskItem.setOnClickListener(new TaskDetailClickListener(this, taskInfo, taskScore));
		}
	}

}
