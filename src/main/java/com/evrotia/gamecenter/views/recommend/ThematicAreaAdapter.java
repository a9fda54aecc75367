/*
 * List adapter for content items drawn as ThematicAreaListItem rows. setItems copies a non-empty
 * list into its own ArrayList, getCount and getView read from that copy, and each row is bound
 * with its item, position and the shared ImageLoader instance. The padding setters,
 * setNeedRequestLayout and release do nothing.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.ui.ItemView;
import com.evrotia.gamecenter.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

public final class ThematicAreaAdapter extends ItemView {
    private Context context;
    private ImageLoader imageManager;
    /**
     * Stays null until setItems receives a non-empty list; getItem throws before that.
     */
    private ArrayList items;
    private int padding;

    @Override
    public final Object getItem(int position) {
        return (ContentItem)items.get(position);
    }

    public ThematicAreaAdapter(Context c) {
        context = c;
        // Row padding read once from resources and applied to left, top and right, with no bottom
        // padding.
        padding = (int)context.getResources().getDimension(R.dimen.mixed_listview_padding);
        imageManager = ImageLoader.getInstance();
    }

    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        ThematicAreaListItem item = null;
        if(items != null && position < items.size()){
            
            // A recycled view is reused only if it is this row type; anything else is replaced by
            // a new row.
            if (view != null && view instanceof ThematicAreaListItem) {
                item = (ThematicAreaListItem) view;
            } else {
                item = null;
            }
            
            if (item == null) {
                item = new ThematicAreaListItem(context);
                item.setPadding(padding, padding, padding, 0);
            }

            item.bind((ContentItem)items.get(position), position, imageManager);
            
        }

        // Null when items is missing or the position is past its end.
        return item;
    }

    @Override
    public final void setItems(List list) {
        // Null or empty lists leave the current items unchanged rather than clearing them.
        if(list != null && list.size() > 0){
            if(items == null){
                items = new ArrayList();
            }
            
            if(items != null){
                items.clear();
                items.addAll(list);
            }
        }
    }

    @Override
    public final void release() {}

    public final void setNeedRequestLayout(boolean needRequestLayout) {}

    public final void setRightPadding(int rightpadding) {}

    public final void setLeftPadding(int leftpadding) {}
}
