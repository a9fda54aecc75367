/*
 * Adapter over a list of ModuleInfo. Each row is a CategoriesListViewItem, reused when the list
 * hands one back and bound with its position and the shared image loader.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of the categories page, one CategoriesListViewItem a module. */
final class CategoriesAdapter extends BaseAdapter {
    private final Context context;
    private List items = new ArrayList();

    CategoriesAdapter(Context context) {
        this.context = context;
    }

    void setItems(List items) {
        // A null list becomes an empty one, so getCount never meets null. A non-null list is held
        // as given, not copied.
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is the right row type.
        CategoriesListViewItem item = convertView instanceof CategoriesListViewItem
                ? (CategoriesListViewItem) convertView : new CategoriesListViewItem(context);
        item.bindItem((ModuleInfo) items.get(position), position, ImageLoader.getInstance());
        return item;
    }
}
