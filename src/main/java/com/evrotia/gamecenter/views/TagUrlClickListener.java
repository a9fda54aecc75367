/*
 * Opens the URL held in the tapped view's tag through a VIEW intent, started from the
 * AppDetailItemDataPacketView's context.
 */
package com.evrotia.gamecenter.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 功能简述:打开标签中链接的点击监听器.
 */
final class TagUrlClickListener implements View.OnClickListener {

    final AppDetailItemDataPacketView detailActivity;

    TagUrlClickListener(final AppDetailItemDataPacketView detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public final void onClick(final View v) {
        final Object tag = v.getTag();
        if (tag != null) {
            // Any non-null tag is turned into text and parsed; if no app handles the resulting
            // URI, startActivity throws ActivityNotFoundException.
            final Uri uri = Uri.parse(tag.toString());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            detailActivity.context.startActivity(intent);
        }
    }
}
