/*
 * Shows an asynchronously loaded bitmap in an image switcher, wrapped in a BitmapDrawable, only
 * when the switcher's tag still equals the loaded URL. Bitmaps for earlier URLs are dropped.
 */
package com.evrotia.gamecenter.views.recommend;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageSwitcher;

import com.evrotia.gamecenter.framework.image.ImageLoadCallback;

final class SwitcherBitmapCallback implements ImageLoadCallback {
  final ImageSwitcher imageSwitcher;

  SwitcherBitmapCallback(ImageSwitcher switcher) {
    imageSwitcher = switcher;
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap, String url) {
    if (imageSwitcher.getTag().equals(url)) {
      imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
    }
  }
}
