/*
 * Plain adapter for a recommended-games list that shows each ContentItem through a
 * RecommendAppItem. setItems keeps the caller's list, fills each item's download progress, and
 * does not notify the list. The update methods patch one matching item's download or install state
 * and redraw only when it falls inside the given bounds.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

/**
 * 普通推荐列表的adaptor
 */
public final class RecommendAdapter extends BaseAdapter {
    /**
     * The caller's own list, held by reference; null until a non-null list is passed to setItems.
     */
    private List items;
    private boolean selected;
    private Context context;
    public int mode;

    public RecommendAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Returns null before items are set or for a position past the end. convertView is reused
        // only when it is a RecommendAppItem, and new rows get no padding.
        RecommendAppItem itemView = null;
        if (items != null && position < items.size()) {
            if (convertView instanceof RecommendAppItem && convertView != null) {
                itemView = (RecommendAppItem )convertView;
            }

            if (itemView == null) {
                itemView = new RecommendAppItem(context);
            }

            ContentItem item = (ContentItem) items.get(position);
            itemView.setFinished(selected);
            itemView.setMode(mode);
            itemView.bind(item, position, ImageLoader.getInstance());
        }
        return itemView;
    }

    public final void setItems(List items) {
        // A null list is ignored and the previous items stay. The caller must call
        // notifyDataSetChanged itself. Because the list is not copied, later changes the caller
        // makes show up here.
        if (items != null) {
            this.items = items;
            for (int i = 0, count = this.items.size(); i < count; i++) {
                RecommendUtils.fillDownloadProgress((ContentItem) this.items.get(i));
            }
        }
    }

    /**
     * 更新进度
     */
    public final boolean updateDownloadProgress(int lowerBound,
                                                int upperBound,
                                                DownloadTask task) {
        boolean visible = false;
        // Skips the whole search, including the flag update, when no index could reach lowerBound;
        // for example, lowerBound 5 needs at least 6 items. Bounds are compared against the raw
        // item index, with no header offset.
        if (items != null && items.size() >= (lowerBound + 1)) {
            for (int i = 0; i < items.size(); i++) {
                ContentItem item = (ContentItem) items.get(i);
                if (item != null && item.gameInfo != null
                        && item.gameInfo.id != null
                        && item.gameInfo.id.equals("" + task.getTaskId())) {
                    item.downloadFlag.status = task.getStatus();
                    item.downloadFlag.progress = task.getProgress();
                    if (i >= lowerBound && i <= upperBound) {
                        visible = true;
                        notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        return visible;
    }

    public final void updateInstallState(int lowerBound, int upperBound, int headCount,
                                         String packageName, int status) {
        // Unlike updateDownloadProgress, adds headCount to the index before the bounds check and
        // returns nothing. Items must already be set, as the list is read without a null check.
        // Example: headCount 2 makes item 3 list row 5.
        for (int i = 0; i < items.size(); i++) {
            ContentItem item = (ContentItem) items.get(i);
            if (item != null && item.gameInfo != null && item.gameInfo.packageName != null
                    && item.gameInfo.packageName.equals(packageName)) {
                item.installFlag = DownloadFlag.fromCode(status);
                if (i + headCount >= lowerBound && i + headCount <= upperBound) {
                    notifyDataSetChanged();
                }
                break;
            }
        }

    }
}
