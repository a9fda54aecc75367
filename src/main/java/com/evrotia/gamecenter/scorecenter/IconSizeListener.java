/*
 * Squares the five task icons of a ScoreDownloadTask once a layout pass has measured them.
 * ScoreDownloadTask registers it on the first icon item's view tree; on the first global layout it
 * removes itself and sets every icon view's height to that item's width.
 */
package com.evrotia.gamecenter.scorecenter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class IconSizeListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ScoreDownloadTask task;

	IconSizeListener(ScoreDownloadTask scoreDownloadTask)
	{
		task = scoreDownloadTask;
	}

	@Override
	public final void onGlobalLayout()
	{
		// 确保只调整一次
		task.iconItem1.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// 调整游戏图标的高，使其等于宽
		int w1 = task.iconItem1.getWidth();
		// The width comes from the whole first item, not its icon view, and is applied to all five
		// icons. setLayoutParams triggers a new layout so the changed height takes effect.
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) task.iconItem1.getIconView().getLayoutParams();
		lp1.height = w1;
		task.iconItem1.getIconView().setLayoutParams(lp1);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) task.iconItem2.getIconView().getLayoutParams();
		lp2.height = w1;
		task.iconItem2.getIconView().setLayoutParams(lp2);
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) task.iconItem3.getIconView().getLayoutParams();
		lp3.height = w1;
		task.iconItem3.getIconView().setLayoutParams(lp3);
		RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) task.iconItem4.getIconView().getLayoutParams();
		lp4.height = w1;
		task.iconItem4.getIconView().setLayoutParams(lp4);
		RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) task.iconItem5.getIconView().getLayoutParams();
		lp5.height = w1;
		task.iconItem5.getIconView().setLayoutParams(lp5);
	}
}
