/*
 * Per-row cache that MyGameAdapter keeps as a row view's tag, holding the row layout and its three
 * game item views so a recycled row skips the findViewById lookups.
 */
package com.evrotia.gamecenter.views.mygame;

import android.widget.LinearLayout;

final class ItemViewHolder
{

    MyGameItemView itemView1;
    MyGameItemView itemView2;
    MyGameItemView itemView3;
    LinearLayout rowLayout;
    final MyGameAdapter adapter;

    ItemViewHolder(MyGameAdapter mygameadapter)
    {
        adapter = mygameadapter;
    }
}
