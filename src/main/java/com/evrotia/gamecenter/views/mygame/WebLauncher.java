/*
 * Starts SimpleWebViewActivity with the given URL in the "url" extra; the dialog listeners pass an
 * empty string when no URL has loaded.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Context;
import android.content.Intent;

import com.evrotia.gamecenter.views.privilege.SimpleWebViewActivity;

/**
 * 网址跳转辅助类
 */
public final class WebLauncher {
    /**
     * 打开网址
     * 
     * @param context 主体
     * @param url 网址地址
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context, SimpleWebViewActivity.class);
        // context must be one that can start an activity.
        context.startActivity(intent);
    }
}
