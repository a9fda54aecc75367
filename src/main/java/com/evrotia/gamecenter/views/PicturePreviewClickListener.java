/*
 * Opens ShowBigPictureActivity with the detail view's image URL list, starting at the tapped
 * screenshot when the tapped view carries its URL as a String tag.
 */
package com.evrotia.gamecenter.views;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.views.recommend.ShowBigPictureActivity;

/**
 * 功能简述:截图预览图片的点击监听器.
 */
final class PicturePreviewClickListener implements View.OnClickListener {
    final AppDetailItemIntrAndScreView view;

    PicturePreviewClickListener(final AppDetailItemIntrAndScreView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // With a null or empty list the tap does nothing.
        if (view.extraImageUrls != null && view.extraImageUrls.size() > 0) {
            final Intent intent = new Intent(view.context, ShowBigPictureActivity.class);
            intent.putStringArrayListExtra("picUrls", view.extraImageUrls);
            if (v.getTag() != null && v.getTag() instanceof String) {
                // The position is the tag's index in screenshotUrls; a URL missing from that list
                // gives -1, and with no String tag the extra is not set.
                intent.putExtra("showPos", view.screenshotUrls.indexOf(v.getTag().toString()));
            }
            view.context.startActivity(intent);
        }
    }
}
