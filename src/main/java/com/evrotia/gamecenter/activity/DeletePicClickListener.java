/*
 * Removes the picture open in the enlarged view from the post, using state shared on the editor
 * activity: pendingView, currentPicPath, compressedPaths and picPaths.
 */
package com.evrotia.gamecenter.activity;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

final class DeletePicClickListener implements View.OnClickListener {
	final CircleContentCommitActivity activity;

	DeletePicClickListener(CircleContentCommitActivity activity) {
		this.activity = activity;
	}

	/** Takes the enlarged picture off the post (its compressed file too) and closes the view. */
	@Override
	public void onClick(View v) {
		if (activity.pendingView != null) {
			String compressed = (String) activity.compressedPaths.remove(activity.currentPicPath);
			// The key is removed first, so a PicCompressTask still running for this picture finds
			// no key and deletes its own output.
			if (!TextUtils.isEmpty(compressed)) {
				activity.picPaths.remove(compressed);
				new File(compressed).delete();
			}
			activity.thumbnailList.removeView(activity.pendingView);
			activity.pendingView = null;
			activity.currentPicPath = null;
			activity.addPicButton.setVisibility(View.VISIBLE);
		}
		activity.hideBigPicIfShown();
	}
}
