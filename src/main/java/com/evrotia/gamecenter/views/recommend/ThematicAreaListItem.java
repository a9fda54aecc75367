/*
 * Inflates a row layout into itself and keeps its banner ImageView and name TextView. bind fills
 * them from a ContentItem and stores the item, so the row's own click listener can open that
 * item's tab. bind may be called again to show another item, and a tap always uses the last bound
 * one.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.controller.TabNavigator;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.ContentItem;
import com.gau.go.game2324.R;

/** One topic of a topic list: its banner and name; a tap opens the topic's page. */
public class ThematicAreaListItem extends LinearLayout implements View.OnClickListener {
    private final ImageView bannerView;
    private final TextView nameView;
    /**
     * Null until the first bind; onClick ignores taps before then.
     */
    private ContentItem item;

    public ThematicAreaListItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.thematic_area_list_item, this, true);
        bannerView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        setOnClickListener(this);
    }

    public void bind(ContentItem item, int position, ImageLoader imageLoader) {
        this.item = item;
        nameView.setText(item.moduleInfo != null ? item.moduleInfo.moduleName : "");
        // When the app says icons should not be loaded, null is passed instead of the banner URL,
        // with default_banner given as the fallback drawable.
        RecommendUtils.loadImage(imageLoader, bannerView,
                GameCenterApp.getInstance().shouldLoadIcon() ? item.bannerPic : null, R.drawable.default_banner);
    }

    @Override
    public void onClick(View v) {
        if (item != null && item.moduleInfo != null) {
            TabNavigator.loadTab(item.moduleInfo.moduleId, item.moduleInfo.moduleName, true, -1);
        }
    }
}
