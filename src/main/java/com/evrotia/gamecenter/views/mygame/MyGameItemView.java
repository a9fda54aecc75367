/*
 * Item view for one game on the my-games page, which inflates its own child layout in
 * onFinishInflate. bind switches the view between three states: hidden, an add slot for an AppInfo
 * with neither appId nor packageName, and a game entry with icon, title and optional tag. Clicks
 * are told apart by view id. The launch button goes through MyGameViewContainer.launchApp, the
 * game area asks the nearest MyGameViewContainer ancestor to show its dialog, and the add slot
 * opens MyGameEditActivity.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.ClickGuard;

public class MyGameItemView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private Button launchButton;

    private LinearLayout addLayout;

    private RelativeLayout appLayout;

    private TextView appNameText;

    private ImageView appIconView;

    private ImageView tagView;

    /**
     * Game last bound as an entry; the click handlers read its packageName.
     */
    private AppInfo appInfo;

    private boolean featured = false;

    public MyGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is inflated into this view once its own XML inflation has finished, and
        // the child views are looked up only after that.
        inflate(getContext(), R.layout.my_game_item, this);
        appLayout = (RelativeLayout) findViewById(R.id.rlApp);
        appNameText = (TextView) findViewById(R.id.textViewAppName);
        appIconView = (ImageView) findViewById(R.id.imageViewAppIcon);
        tagView = (ImageView) findViewById(R.id.imageViewTag);
        launchButton = (Button) findViewById(R.id.buttonLaunchApp);
        addLayout = (LinearLayout) findViewById(R.id.llAdd);
        appLayout.setOnClickListener(this);
        launchButton.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    public final void bind(AppInfo app, boolean featured) {
        // A null app makes the whole view INVISIBLE, which, unlike GONE, keeps its space in the
        // layout.
        if (app == null) {
            this.setVisibility(View.INVISIBLE);
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }

        // An AppInfo with both appId and packageName empty is shown as the add slot. This branch
        // returns before appInfo and featured are stored, so they keep their previous values.
        if (TextUtils.isEmpty(app.appId) && TextUtils.isEmpty(app.packageName)) {
            appLayout.setVisibility(View.INVISIBLE);
            addLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            appLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.INVISIBLE);
        }
        this.appInfo = app;
        this.featured = featured;
        appNameText.setText(app.title);
        // A null icon falls back to app_default_icon.
        appIconView
                .setImageDrawable(app.icon == null ? getResources().getDrawable(
                        R.drawable.app_default_icon) : app.icon);

        // tagType 3 and 4 each select a tag drawable; any other value hides the tag.
        if (this.appInfo.tagType == 3) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.featuredtag_li);
        } else if (this.appInfo.tagType == 4) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.featuredtag_huo);
        } else {
            tagView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each action runs only when ClickGuard.canClick() allows it, and the click is marked
        // before the action.
        switch (v.getId()) {
            case R.id.buttonLaunchApp:
                if (ClickGuard.canClick()) {
                    ClickGuard.markClicked();
                    GameActionHelper.onGameLaunched(context, appInfo.packageName);

                    String packageName = this.appInfo.packageName;

                    MyGameViewContainer.launchApp(getContext(), packageName);
                }
                break;
            case R.id.rlApp:
                if (ClickGuard.canClick()) {
                    ClickGuard.markClicked();
                    GameActionHelper.recordModelAction(context, Integer.valueOf(103),
                            appInfo.packageName);

                    AppInfo original = this.appInfo;
                    // 找到MyGameViewContainer然后调用它的打开dialog方法
                    ViewParent target = this.getParent();
                    while (target != null) {
                        if (target instanceof MyGameViewContainer) {
                            ((MyGameViewContainer) target).showGameDialog(original);
                            break;
                        }
                        target = target.getParent();
                    }
                }
                break;
            case R.id.llAdd:
                if (ClickGuard.canClick()) {
                    ClickGuard.markClicked();
                    // 检测是否加载已经成功
                    GameAppTracker appTracker = GameAppTracker.getInstance();
                    // The editor is refused with a toast only when the tracked list exists and is
                    // empty; a null list still lets the editor open.
                    if (appTracker.getTrackedApps() != null && appTracker.getTrackedApps().size() == 0) {
                        Toast.makeText(context, R.string.list_load_uncomplete, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyGameEditActivity.class);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

}
