/*
 * Backs a list of recommended games with RecommendAppItem rows, and can drop games that are
 * already installed on the device. setSourceType decides whether setItems filters. Source types 8
 * and 9 keep every item. Any other type keeps only items whose game has a non-empty package name
 * that is not installed. setItems copies the accepted items into its own list, fills each one's
 * download progress and then notifies the list. The two update methods patch one matching item in
 * place and redraw only when its row, offset by the header count, is visible. Both do nothing
 * until setEnabled(true) is called.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.ui.ItemView;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通推荐列表的adaptor
 */
public final class FilteredRecommendAdapter extends ItemView {
    /**
     * The adapter's own copy of the accepted ContentItem objects. setItems creates it on first use
     * and afterwards only clears and refills it.
     */
    private ArrayList items;
    private Context context;
    /**
     * Gate for both update methods; while false, download and install callbacks are ignored.
     */
    private boolean enabled;
    /**
     * Handed to every row in getView; markFinished sets it and nothing here clears it.
     */
    private boolean finished;
    private ImageLoader imageLoader;
    /**
     * Pixel size of the list padding dimension, applied to the left, top and right of newly
     * created rows but not the bottom.
     */
    private int padding;
    /**
     * False by default, so nothing is filtered until setSourceType is given a type other than 8 or
     * 9.
     */
    private boolean filterInstalled;
    public int mode;
    private int sourceType;

    public FilteredRecommendAdapter(Context mContext) {
        context = mContext;
        padding = (int) context.getResources()
                .getDimension(R.dimen.mixed_listview_padding);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // setItems must have run first, since items is null before then.
        return (ContentItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Returns null when items is unset or the position is past the end. convertView is reused
        // only if it already is a RecommendAppItem, and it is rebound with the current finished
        // flag, source type and mode.
        RecommendAppItem itemView = null;
        if (items != null && position < items.size()) {
            if (convertView instanceof RecommendAppItem && convertView != null) {
                itemView = (RecommendAppItem )convertView;
            }

            if (itemView == null) {
                itemView = new RecommendAppItem(context);
                itemView.setPadding(padding, padding, padding, 0);
            }

            final ContentItem item = (ContentItem) items.get(position);
            itemView.setFinished(finished);
            itemView.setSourceType(sourceType);
            itemView.setMode(mode);
            itemView.bind(item, position, imageLoader);
        }
        return itemView;
    }

    @Override
    public final void setItems(List items) {
        // The incoming list is copied, not kept, so later changes to the caller's list do not
        // reach the adapter; a null or empty argument leaves the adapter empty.
        if (this.items == null) {
            this.items = new ArrayList();
        }

        if (this.items != null) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                // With filtering on, an item is dropped if its gameInfo is null, its packageName
                // is empty, or RecommendUtils reports the package installed. With filtering off,
                // every item is added, including ones with null gameInfo.
                if (filterInstalled) {
                    for (int i = 0, count = items.size(); i < count; i++) {
                        ContentItem item = (ContentItem) items.get(i);
                        GameInfo gameInfo = item.gameInfo;
                        if (gameInfo != null
                                && !TextUtils.isEmpty(gameInfo.packageName)
                                && !RecommendUtils.isPackageInstalled(context,
                                        gameInfo.packageName)) {
                            this.items.add(item);
                        }
                    }
                } else {
                    this.items.addAll(items);
                }
            }

            // Runs over the kept items only, so dropped items never get their progress filled.
            for (int i = 0, count = this.items.size(); i < count; i++) {
                RecommendUtils.fillDownloadProgress((ContentItem) this.items.get(i));
            }

        }

        // Called even when nothing changed, so the list always redraws after setItems.
        notifyDataSetChanged();
    }

    public final void onReset() {
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * 更新下载进度
     * @param task 下载任务
     * @return 是否需要刷新view
     */
    public final boolean updateDownloadProgress(int firstVisibleItem,
                                                int lastVisibleItem,
                                                int header,
                                                DownloadTask task) {
        // Finds the first item whose gameInfo.id equals the task id written as a decimal string
        // and copies the task's status and progress into it. setItems must have run before
        // enabling, because items is read without a null check.
        boolean visible = false;
        if (enabled) {
            for (int i = 0; i < items.size(); i++) {
                ContentItem item = (ContentItem) items.get(i);
                if (item != null && item.gameInfo != null
                        && item.gameInfo.id != null
                        && item.gameInfo.id.equals("" + task.getTaskId())) {
                    item.downloadFlag.status = task.getStatus();
                    item.downloadFlag.progress = task.getProgress();
                    // The header count shifts items to list rows: with header 1, item 0 is row 1,
                    // so a visible range of 0 to 5 includes it and triggers a redraw.
                    if (i + header >= firstVisibleItem && i + header <= lastVisibleItem) {
                        visible = true;
                        notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        return visible;
    }

    /**
     * 更新安装状态
     * @return 是否需要刷新view
     */
    public final boolean updateInstallState(int firstVisibleItem,
                                            int lastVisibleItem,
                                            int header,
                                            String packageName,
                                            int status) {
        // Same search as updateDownloadProgress but keyed by packageName, replacing installFlag
        // with DownloadFlag.fromCode(status). It returns true only if the matched row is on
        // screen.
        boolean visible = false;
        if (enabled) {
            for (int i = 0; i < items.size(); i++) {
                ContentItem item = (ContentItem) items.get(i);
                if (item != null && item.gameInfo != null
                        && item.gameInfo.packageName != null
                        && item.gameInfo.packageName.equals(packageName)) {
                    item.installFlag = DownloadFlag.fromCode(status);
                    if (i + header >= firstVisibleItem && i + header <= lastVisibleItem) {
                        visible = true;
                        notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        return visible;
    }

    public final void markFinished() {
        finished = true;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
        // Only affects the next setItems; the current list is not filtered again.
        if (this.sourceType == 8 || this.sourceType == 9) {
            filterInstalled = false;
        } else {
            filterInstalled = true;
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
