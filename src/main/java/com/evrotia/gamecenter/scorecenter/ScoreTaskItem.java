/*
 * One game in the detail strip: it binds the game's icon, loaded from its URL with a default
 * image, and its name. ScoreDownloadTask creates one per game of the selected task.
 */
package com.evrotia.gamecenter.scorecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

/**
 * 游戏列表中的游戏项
 */
public class ScoreTaskItem extends LinearLayout
{
	private ImageView iconView;
	private TextView nameView;
	private Context context;

	public ScoreTaskItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ScoreTaskItem(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews()
	{
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.score_task_item, this, true);

		iconView = (ImageView) findViewById(R.id.icon);
		nameView = (TextView) findViewById(R.id.appName);
	}

	public final void bindTask(GameInfo app)
	{
		// A null game leaves the inflated layout's content unchanged.
		if (app != null)
		{
			RecommendUtils.loadImage(ImageLoader.getInstance(), iconView, app.iconUrl,
					R.drawable.app_default_icon);

			String name = app.name;
			// The name is cut before its first '(', so "Chess (HD)" becomes "Chess " with the
			// space kept. A name without '(' is shown whole.
			int index = name.indexOf('(');
			String realName = index != -1 ? name.substring(0, index) : name;
			nameView.setText(realName);
		}
	}
}
