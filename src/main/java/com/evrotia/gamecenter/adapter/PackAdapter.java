/*
 * Reuses ArticleAdapter's list, row count and row layout for GameItem packs. The pack name goes in
 * the title slot and its end time in the date slot.
 */
package com.evrotia.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.gamecenter.model.GameItem;

import java.util.List;

/**
 * 功能简述:游戏礼包列表适配器, 每行显示礼包名和截止日期.
 */
public class PackAdapter extends ArticleAdapter {

    public PackAdapter(Context context, List packs) {
        super(context, packs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inherited articles list must hold GameItem objects here, or the cast fails.
        GameItem pack = (GameItem) articles.get(position);
        return row(context, convertView, parent, pack.name, pack.endTime);
    }
}
