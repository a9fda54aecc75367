/*
 * One task icon made of three images: an icon whose height IconSizeListener sets through
 * getIconView, a tip image shown while the task is selected, and a completed mark.
 * ScoreDownloadTask toggles the tip and the mark.
 */
package com.evrotia.gamecenter.scorecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gau.go.game2324.R;

/**
 * 任务列表中的任务图标项
 */
public class ScoreIconItem extends RelativeLayout
{
	private ImageView iconView;
	private ImageView expTipsView;
	private ImageView completedView;
	private Context context;

	public ScoreIconItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ScoreIconItem(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews()
	{
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.score_icon_item, this, true);

		iconView = (ImageView) findViewById(R.id.task_list_item_iv1);
		expTipsView = (ImageView) findViewById(R.id.expTipsIV);
		completedView = (ImageView) findViewById(R.id.task_list_item_iv2);
		// The completed image is set once here; setCompletedVisible only changes its visibility.
		completedView.setBackgroundResource(R.drawable.completed);
	}

	public final ImageView getIconView()
	{
		return iconView;
	}

	public final void setIconBackground(int resId)
	{
		iconView.setBackgroundResource(resId);
	}

	public final void setExpTipsVisible(boolean visible)
	{
		if (visible)
		{
			expTipsView.setVisibility(View.VISIBLE);
		}
		else
		{
			// A hidden tip is INVISIBLE and keeps its space, while a hidden completed mark is
			// GONE. Toggling the tip therefore does not resize the item.
			expTipsView.setVisibility(View.INVISIBLE);
		}
	}

	public final void setCompletedVisible(boolean visible)
	{
		if (visible)
		{
			completedView.setVisibility(View.VISIBLE);
		}
		else
		{
			completedView.setVisibility(View.GONE);
		}
	}
}
