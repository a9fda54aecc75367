/*
 * Opens a picked picture enlarged, setting the editor's currentPicPath and pendingView so
 * DeletePicClickListener knows which one to remove.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.views.mygame.edit.BitmapUtil;

final class ThumbnailClickListener implements View.OnClickListener {
	final CircleContentCommitActivity activity;
	final View thumbView;

	ThumbnailClickListener(CircleContentCommitActivity activity, View thumbView) {
		this.activity = activity;
		this.thumbView = thumbView;
	}

	/** Shows the picture enlarged, with the button that takes it off the post. */
	@Override
	public void onClick(View v) {
		// The thumbnail's tag holds the picked picture's path, the same key that compressedPaths
		// uses.
		activity.currentPicPath = (String) thumbView.getTag();
		activity.pendingView = thumbView;
		CircleContentCommitActivity.disableSwipeBack(activity);
		activity.bigPicView.setImageBitmap(BitmapUtil.decodeBitmap(activity.currentPicPath, 720, 720));
		activity.bigPicContainer.setVisibility(View.VISIBLE);
		activity.bigPicContainer.startAnimation(activity.fadeInAnimation);
		activity.delPicContainer.setVisibility(View.VISIBLE);
		// The title shows the picture's position among the thumbnails; for example, the second of
		// three reads 2/3.
		activity.titleText.setText((activity.thumbnailList.indexOfChild(thumbView) + 1) + "/"
				+ activity.thumbnailList.getChildCount());
	}
}
