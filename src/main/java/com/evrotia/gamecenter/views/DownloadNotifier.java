/*
 * Runnable that carries a bitmap to a ZoomImageView; it holds both until it runs, then sets the
 * bitmap on the view.
 */
package com.evrotia.gamecenter.views;

import android.graphics.Bitmap;

/**
 * 功能简述:ZoomImageView在首次布局前收到的图片, 布局后再设置.
 */
final class DownloadNotifier implements Runnable {
    final ZoomImageView view;
    final Bitmap bitmap;

    DownloadNotifier(final ZoomImageView view, final Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        view.setImageBitmap(bitmap);
    }
}
