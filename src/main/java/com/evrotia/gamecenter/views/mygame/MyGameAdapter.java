/*
 * List adapter that shows the container's displayList three games per row. getCount turns the list
 * size into a row count, and getRowItems slices the matching three entries out of the shared list.
 * getView inflates a row or reuses a recycled one through its ItemViewHolder tag. It then picks a
 * top, middle or bottom background and binds each of the three item views. The list is read live
 * from the container on every call, so a change to displayList shows once the list view asks for
 * rows again.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.bean.AppInfo;

final class MyGameAdapter extends BaseAdapter {

    final MyGameViewContainer container;

    MyGameAdapter(MyGameViewContainer mygameviewcontainer) {
        super();
        container = mygameviewcontainer;
    }

    @Override
    public final Object getItem(int i) {
        return getRowItems(i);
    }

    // Three games are shown per row.
    @Override
    public final int getCount() {
        if (container.displayList != null) {
            // Rounds up to whole rows: 7 games give (7 - 1) / 3 + 1 = 3 rows, and 6 games give 5 /
            // 3 + 1 = 2 rows.
            return (container.displayList.size() - 1) / 3 + 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns a fixed array of three for row i, holding the games at indices 3i to 3i + 2. Slots
     * past the end of the list stay null, so row 2 of a 7-game list holds only the game at index
     * 6, followed by two nulls.
     */
    private AppInfo[] getRowItems(int i) {
        AppInfo aappinfo[] = new AppInfo[3];
        int j = container.displayList.size();
        for (int k = 0; k < 3; k++) {
            int l = i * 3 + k;
            if (l >= j) {
                break;
            }
            aappinfo[k] = (AppInfo) container.displayList.get(l);
        }

        return aappinfo;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view1, ViewGroup viewgroup) {
        ItemViewHolder itemviewholder;
        // A recycled row already carries its holder as its tag, so only a new row is inflated and
        // wired up.
        if (view1 != null) {
            itemviewholder = (ItemViewHolder) view1.getTag();
        } else {
            // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name.
            view1 = ((LayoutInflater) container.context.getSystemService("layout_inflater")).inflate(R.layout.my_game_item_line, null);
            itemviewholder = new ItemViewHolder(this);
            itemviewholder.rowLayout = (LinearLayout) view1.findViewById(R.id.llOne);
            itemviewholder.itemView1 = (MyGameItemView) view1.findViewById(R.id.myGameItemView1);
            itemviewholder.itemView2 = (MyGameItemView) view1.findViewById(R.id.myGameItemView2);
            itemviewholder.itemView3 = (MyGameItemView) view1.findViewById(R.id.myGameItemView3);
            view1.setTag(itemviewholder);
        }
        // The first row takes the top background even when it is also the last row. The bottom
        // background applies only when there are two or more rows.
        if (i == 0) {
            itemviewholder.rowLayout.setBackgroundResource(R.drawable.my_game_list_bg_top);
        } else if (i == getCount() - 1) {
            itemviewholder.rowLayout.setBackgroundResource(R.drawable.my_game_list_bg_bottom);
        } else {
            itemviewholder.rowLayout.setBackgroundResource(R.drawable.my_game_list_bg_middle);
        }
        AppInfo aappinfo0[] = getRowItems(i);
        // Only the first slot of the first row is bound with true; every other slot gets false.
        // The null slots of a short last row are passed to bind as they are.
        itemviewholder.itemView1.bind(aappinfo0[0], i == 0);
        itemviewholder.itemView2.bind(aappinfo0[1], false);
        itemviewholder.itemView3.bind(aappinfo0[2], false);
        return view1;
    }
}
