/*
 * Row view for a game list, inflated from recommend_app_item and reused by adapters.
 * setSourceType, setFinished and setMode must come before bind, since bind passes their values to
 * the download button. onClick opens the game's detail with sourceType.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.DownBtnView;
import com.gau.go.game2324.R;

/**
 * One game of a list: icon, name, size and type, and its download button. A tap on the row opens
 * the game's detail.
 */
public class RecommendAppItem extends LinearLayout implements View.OnClickListener {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView infoView;
    private final DownBtnView downButton;
    private ContentItem item;
    private boolean finished;
    private int sourceType;
    private int mode;

    public RecommendAppItem(Context context) {
        super(context);
        // Inflating with attach true puts the layout's views inside this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.recommend_app_item, this, true);
        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        infoView = (TextView) findViewById(R.id.size);
        downButton = (DownBtnView) findViewById(R.id.btn_down_layout);
        // Rows start clickable; GameListAdapter clears this for editable lists.
        setOnClickListener(this);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void bind(ContentItem item, int position, ImageLoader imageLoader) {
        // The item is stored before the null check. A game-less item sets no views, and onClick
        // then does nothing.
        this.item = item;
        GameInfo game = item.gameInfo;
        if (game == null) {
            return;
        }
        nameView.setText(game.name);
        // The type falls back to category, after two spaces, so a 12 MB puzzle game reads "12 MB
        // Puzzle".
        infoView.setText(game.size + "  " + (game.gameType != null ? game.gameType : game.category));
        downButton.bindData(sourceType, finished, item, false, mode);
        downButton.updateState(item.downloadFlag.status, item.downloadFlag.progress);
        RecommendUtils.loadImage(imageLoader, iconView,
                GameCenterApp.getInstance().shouldLoadIcon() ? game.iconUrl : null, R.drawable.app_default_icon);
    }

    @Override
    public void onClick(View v) {
        if (item != null && item.gameInfo != null) {
            // The row's sourceType goes along so the detail page knows which list opened it.
            RecommendUtils.openAppDetail(getContext(), item, false, sourceType);
        }
    }
}
