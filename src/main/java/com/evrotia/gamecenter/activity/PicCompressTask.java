/*
 * Decodes the picture and writes the JPEG in doInBackground, then updates the editor in
 * onPostExecute. It shares compressedPaths, picPaths and thumbnailList with the editor. Whether
 * path is still a key in compressedPaths tells it the picture is still on the post.
 */
package com.evrotia.gamecenter.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evrotia.gamecenter.views.mygame.edit.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a picked picture as a JPEG of at most about 800 pixels a side into the cache, for the
 * post to send; its thumbnail goes again when the picture can't be read.
 */
final class PicCompressTask extends AsyncTask<String, Void, String> {
	final CircleContentCommitActivity activity;
	final String path;
	final View thumbView;

	PicCompressTask(CircleContentCommitActivity activity, String path, View thumbView) {
		this.activity = activity;
		this.path = path;
		this.thumbView = thumbView;
	}

	@Override
	protected String doInBackground(String... params) {
		Bitmap bitmap = BitmapUtil.decodeBitmap(path, 800, 800);
		if (bitmap == null) {
			return null;
		}
		// System.nanoTime gives pictures compressed one after another different file names.
		File out = new File(activity.getCacheDir(), "circle_" + System.nanoTime() + ".jpg");
		try (OutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		} catch (IOException e) {
			// A half-written file is removed, and null sends onPostExecute down the failure
			// branch.
			out.delete();
			return null;
		}
		return out.getPath();
	}

	@Override
	protected void onPostExecute(String compressed) {
		if (!activity.compressedPaths.containsKey(path)) {
			// The picture was taken off the post meanwhile.
			if (compressed != null) {
				new File(compressed).delete();
			}
		} else if (compressed == null) {
			// On failure the thumbnail is removed and the add button shows again, freeing the
			// slot.
			activity.compressedPaths.remove(path);
			activity.thumbnailList.removeView(thumbView);
			activity.addPicButton.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "抱歉，获取图片失败", Toast.LENGTH_SHORT).show();
		} else {
			activity.compressedPaths.put(path, compressed);
			activity.picPaths.add(compressed);
		}
	}
}
