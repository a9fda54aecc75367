/*
 * List adapter for downloaded tasks that are not yet installed. Each row is an
 * UninstalledTaskItem, filled by setTask. Unlike DownloadTaskAdapter, it keeps the given list by
 * reference without filtering out any entries.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

public final class UninstalledTaskAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<DownloadTask> tasks = null;

    public UninstalledTaskAdapter(Context context, List tasks) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tasks = (List<DownloadTask>) tasks;
    }

    public void setTasks(List tasks) {
        this.tasks = (List<DownloadTask>) tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return tasks != null ? tasks.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UninstalledTaskItem item = null;
        // A reused view is recycled through its tag, which must be an UninstalledTaskItem; a view
        // with a null tag gets a new item.
        if (convertView == null || convertView.getTag() == null) {
            item = new UninstalledTaskItem(context);
        } else {
            item = (UninstalledTaskItem) convertView.getTag();
        }
        item.setTask((DownloadTask) tasks.get(position));
        // The item itself is returned as the row view, so UninstalledTaskItem is a View subtype.
        return item;
    }
}
