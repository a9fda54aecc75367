/*
 * Adapts a list of ArticleParser items to rows that show each item's title and date. getView
 * delegates to the static row helper, which PackAdapter also calls with its own fields, so both
 * lists share one row layout and the same view reuse.
 */
package com.evrotia.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.ArticleParser;

import java.util.List;

/**
 * 功能简述:游戏资讯列表适配器, 每行显示标题和日期.
 */
public class ArticleAdapter extends BaseAdapter {

    final Context context;
    final List articles;

    public ArticleAdapter(Context context, List articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, not an id stored in the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleParser article = (ArticleParser) articles.get(position);
        return row(context, convertView, parent, article.title, article.date);
    }

    /** A title-and-date row, reusing convertView when there is one. */
    static View row(Context context, View convertView, ViewGroup parent, String title, String date) {
        // Any non-null convertView is reused as is. Both text views are set on every call, so a
        // recycled row never keeps an old title or date.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_detailed_item_packs, parent, false);
        ((TextView) view.findViewById(R.id.titleTV)).setText(title);
        ((TextView) view.findViewById(R.id.dateTV)).setText(date);
        return view;
    }
}
