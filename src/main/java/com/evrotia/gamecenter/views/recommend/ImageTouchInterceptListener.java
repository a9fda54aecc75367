/*
 * Touch listener for the zoomable image in ShowBigPictureActivity that decides whether the pager
 * may take the gesture. It maps a rectangle of the bitmap's size through the view's display
 * matrix. When the mapped image sticks out past both the left and right edges of the view, the
 * pager is told not to intercept.
 */
package com.evrotia.gamecenter.views.recommend;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.gamecenter.views.ZoomImageView;

final class ImageTouchInterceptListener implements View.OnTouchListener {
    final ShowBigPictureActivity activity;

    ImageTouchInterceptListener(ShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final ZoomImageView imgView = (ZoomImageView) v;
        Bitmap bitmap = imgView.getBitmap();
        if (bitmap != null) {
            int height;
            int width = height = bitmap.getWidth();
            Matrix matrix = imgView.getDisplayMatrix();
            RectF rect = new RectF(0, 0, width, height);
            matrix.mapRect(rect);
            // The 0.1 px margins stop an image that exactly fits the view from counting as
            // overflowing.
            if (rect.right > imgView.getWidth() + 0.1 && rect.left < -0.1) {
                activity.pager.requestDisallowInterceptTouchEvent(true);
            } else {
                activity.pager.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returns false so the image view still handles the touch itself.
        return false;
    }
}
