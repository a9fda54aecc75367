/*
 * Builds the grid by hand from a LayoutNode. Each setData call discards the old rows, copies the
 * node's sub-nodes into the inherited items list and lays them out as horizontal LinearLayouts of
 * TextView cells, two per row. Each cell carries its ContentItem as its tag, and onClick reads
 * that tag back to open the module's tab through TabNavigator.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.gamecenter.framework.controller.TabNavigator;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.home.BaseTableView;
import com.gau.go.game2324.R;

/**
 * The Recommend page's topic table: the topics of a page, two a row; a tap opens the topic's
 * category page in the tab screen.
 */
public class TableView extends BaseTableView implements View.OnClickListener {

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(backgroundColor);
    }

    public void setData(LayoutNode node) {
        // Clearing both the child views and items first lets setData be called again with a new
        // node without doubling the rows.
        removeAllViews();
        items.clear();
        items.addAll(node.subNodes);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at every even index, so five items give rows of 2, 2 and 1; row is
            // never null when used because index 0 always creates one.
            if (i % 2 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ContentItem item = (ContentItem) items.get(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding * 2, padding, padding * 2);
            cell.setTextColor(getResources().getColor(R.color.appgame_tab_text));
            // Items without module info show an empty cell but still keep their place in the grid.
            cell.setText(item.moduleInfo != null ? item.moduleInfo.moduleName : "");
            cell.setTag(item);
            cell.setOnClickListener(this);
            row.addView(cell, itemLayoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in setData is always a ContentItem; cells without module info ignore taps.
        ContentItem item = (ContentItem) v.getTag();
        if (item.moduleInfo != null) {
            TabNavigator.loadTab(item.moduleInfo.moduleId, item.moduleInfo.moduleName, true, -1);
        }
    }
}
