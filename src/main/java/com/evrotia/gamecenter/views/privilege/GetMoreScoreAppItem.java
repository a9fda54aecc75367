/*
 * Inflates its row layout straight into itself and keeps the four child views found there. bind
 * fills the icon, name and score text from a game info and loads the icon through the given image
 * loader, with the default icon as placeholder. The check box is not touched by bind and is set
 * through setChecked, so a reused row needs both calls.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

/**
 * One app of the get-more-score list: icon, name, the points its download gives and whether it is
 * picked for download.
 */
public final class GetMoreScoreAppItem extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView scoreView;
    private final CheckBox checkBox;

    public GetMoreScoreAppItem(Context context) {
        super(context);
        // With attachToRoot true this view is the parent of the inflated layout, so the ids below
        // are found among its own children.
        LayoutInflater.from(context).inflate(R.layout.get_more_score_item, this, true);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        nameView = (TextView) findViewById(R.id.tvName);
        scoreView = (TextView) findViewById(R.id.tvScore);
        checkBox = (CheckBox) findViewById(R.id.cbChecked);
    }

    public void bind(GameInfo info, ImageLoader imageLoader) {
        nameView.setText(info.name);
        scoreView.setText(getResources().getString(R.string.privilege_need_jf, info.score));
        RecommendUtils.loadImage(imageLoader, iconView, info.iconUrl, R.drawable.app_default_icon);
    }

    /**
     * Only the box is changed; what the picked state means for downloads is kept by the list's
     * adapter.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
