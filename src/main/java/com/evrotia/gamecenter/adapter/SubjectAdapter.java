/*
 * Binds AppInfo subjects to SubjectListItem rows from a list fixed at construction. There is no
 * setData, so new subjects need a new adapter.
 */
package com.evrotia.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.views.SubjectListItem;

import java.util.List;

/** Rows of a subject list: one SubjectListItem per subject (AppInfo) of the list it is given. */
public final class SubjectAdapter extends BaseAdapter {
    private final Context context;
    private final List subjects;

    public SubjectAdapter(Context context, List subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // There is no null check here, unlike the other adapters, so the list passed in must be
        // non-null.
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled SubjectListItem is refilled with the new subject; any other view is replaced
        // by a new item.
        SubjectListItem item = convertView instanceof SubjectListItem ? (SubjectListItem) convertView
                : new SubjectListItem(context);
        item.setSubject((AppInfo) subjects.get(position));
        return item;
    }
}
