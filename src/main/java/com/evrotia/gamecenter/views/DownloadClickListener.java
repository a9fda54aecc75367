/*
 * Opens a fixed download web page in whatever app handles VIEW intents, started from the context
 * of the AppDetailItemDataPacketView it holds.
 */
package com.evrotia.gamecenter.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 功能简述:下载链接的点击监听器.
 */
final class DownloadClickListener implements View.OnClickListener {
    final AppDetailItemDataPacketView detailActivity;

    DownloadClickListener(final AppDetailItemDataPacketView detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public final void onClick(final View v) {
        // The address is constant; the clicked view and its tag are ignored.
        final Uri uri = Uri.parse("http://downloads.example/Xuan/download.html?id=3482&sourceid=18275&sysid=64&fid=22552");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        detailActivity.context.startActivity(intent);
    }
}
