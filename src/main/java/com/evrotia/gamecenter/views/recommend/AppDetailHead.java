/*
 * Fills the detail page's head from one ContentItem and keeps its download button and security
 * list current. AppDetailedActivity builds it from the inflated content and calls bind once, with
 * the extras it read. It then passes the head as the listener of the security request. onResult
 * posts to the page's handler and drops the result once the page is destroyed. The activity uses
 * downButton directly to push later download and install changes.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.AppDetailItemSecurityView;
import com.evrotia.gamecenter.views.DownBtnView;

import java.util.List;

/**
 * Head of the detail page: icon, name, version, size, a tag (category, or the score a task gives),
 * the download button and the passed security checks (the security request's listener).
 */
final class AppDetailHead implements ExchangeListener {
    /** The page's handler (messages go to DetailMessageHandler). */
    final Handler handler;
    final ImageView iconView;
    final TextView sizeView;
    final TextView tagView;
    final DownBtnView downButton;
    final AppDetailItemSecurityView securityView;
    private final AppDetailedActivity activity;
    private final View headView;

    AppDetailHead(AppDetailedActivity activity, View content) {
        this.activity = activity;
        // Shares the activity's handler, which is set by a field initializer and so exists before
        // onCreate builds this head.
        handler = activity.handler;
        headView = content.findViewById(R.id.headInfoRL);
        iconView = (ImageView) content.findViewById(R.id.iconIV);
        sizeView = (TextView) content.findViewById(R.id.sizeTV);
        tagView = (TextView) content.findViewById(R.id.tagTV);
        downButton = (DownBtnView) content.findViewById(R.id.downBtn);
        securityView = (AppDetailItemSecurityView) content.findViewById(R.id.securityView);
    }

    void bind(ContentItem item, boolean isUpdate, int modelId, boolean fromTask, int taskScore) {
        GameInfo info = item.gameInfo;
        RecommendUtils.loadImage(ImageLoader.getInstance(), iconView, info.iconUrl, R.drawable.default_banner);
        ((TextView) headView.findViewById(R.id.name)).setText(info.name);
        ((TextView) headView.findViewById(R.id.versionTV)).setText("V" + info.versionName);
        sizeView.setText(info.size);
        // The tag is chosen in order: a task shows the formatted score; otherwise tagsText, or
        // category when tagsText is empty. For example, with fromTask false and tagsText "", the
        // category is shown.
        tagView.setText(fromTask ? activity.getString(R.string.detail_task_score, taskScore)
                : TextUtils.isEmpty(info.tagsText) ? info.category : info.tagsText);
        headView.getViewTreeObserver().addOnGlobalLayoutListener(new HeadLayoutListener(this, headView));
        downButton.setListener(new PageStatListener(activity));
        // bindData comes first so the button knows its item. fillDownloadProgress then fills
        // item.downloadFlag, and only after that does updateState read status and progress from
        // it.
        downButton.bindData(modelId, isUpdate, item, false, 0);
        RecommendUtils.fillDownloadProgress(item);
        downButton.updateState(item.downloadFlag.status, item.downloadFlag.progress);
    }

    /** The security list (type 1 checks are shown). */
    public void onResult(final Object list, int total) {
        // The result is handed to the handler's thread before touching the view. The destroyed
        // check stops a late answer from reaching a finished page.
        handler.post(new Runnable() {
            public void run() {
                if (!activity.destroyed) {
                    // The request's payload must be a List, or this cast throws.
                    securityView.setItems((List) list);
                }
            }
        });
    }

    /**
     * On failure the security view keeps whatever it already showed.
     */
    public void onFailure() {
    }
}
