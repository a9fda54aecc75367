/*
 * Dialog about one installed game. Icon, title and player count show at once, and zone, guide,
 * forum and gift sections are filled in after a network lookup. The constructor sends the request
 * through GameRequestManager with this dialog as the PrivilegeListener. onZoneLoaded and onFailure
 * wrap the outcome in a Message for the dialog's handler, and updateDetail applies a loaded
 * ZoneInfo to the views. updateDetail touches views that createContentView looks up, so
 * createContentView has to run first.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.callbacks.PrivilegeListener;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ZoneInfo;
import com.evrotia.gamecenter.views.privilege.PrivilegeItem;
import com.evrotia.gamecenter.views.ui.ThemeStoreProgressBar;

public class MyGameDialog extends BaseDialog implements PrivilegeListener {

    private Button zoneButton;

    private Button strategyButton;

    private Button bbsButton;

    private Button launchButton;

    private Button shareButton;

    private Button deleteButton;

    /**
     * Game this dialog describes; set in the constructor and read by createContentView for the
     * header.
     */
    AppInfo app;

    private LinearLayout extraLayout;

    private FrameLayout zoneLayout;

    private FrameLayout strategyLayout;

    private FrameLayout bbsLayout;

    private PrivilegeItem privilegeItem;

    private ImageView appIconView;

    private TextView appNameText;

    private TextView moreText;

    private TextView playerNumText;

    private ThemeStoreProgressBar progressBar;

    /**
     * Last ZoneInfo applied by updateDetail; it stays null until a lookup returns a ZoneInfo.
     */
    ZoneInfo detail;

    private RelativeLayout giftLayout;

    /**
     * Receives the Messages posted by onZoneLoaded and onFailure.
     */
    private Handler handler = new DialogHandler(MyGameDialog.this);

    int dialogId = 1000501;

    public MyGameDialog(Context context, AppInfo app) {
        super(context);
        this.app = app;
        // The lookup starts as soon as the dialog is constructed, keyed by the package name and
        // the version installed on the device as reported by PackageUtils.
        GameRequestManager.getInstance().requestAppInfo(this.app.packageName,
                PackageUtils.getInstalledVersion(getContext().getPackageManager(), this.app.packageName), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the dialog cancels it.
        this.setCanceledOnTouchOutside(true);
    }

    public final void updateDetail(Message msg) {

        // The spinner is hidden before the type check, so it also goes away on failure: a message
        // from onFailure carries no obj and returns right after.
        progressBar.setVisibility(View.GONE);
        if (msg.obj == null || !(msg.obj instanceof ZoneInfo)) {
            return;
        }
        detail = (ZoneInfo) msg.obj;

        if (detail != null) {
            // extraLayout appears if any of zoneUrl, guideUrl or forumUrl is non-empty, and each
            // inner layout only for its own URL. For example, with only guideUrl set, extraLayout
            // shows with just strategyLayout inside.
            if (!TextUtils.isEmpty(detail != null ? detail.zoneUrl : "")
                    || !TextUtils.isEmpty(detail != null ? detail.guideUrl : "")
                    || !TextUtils.isEmpty(detail != null ? detail.forumUrl : "")) {
                extraLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(detail != null ? detail.zoneUrl : "")) {
                    zoneLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(detail != null ? detail.guideUrl : "")) {
                    strategyLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(detail != null ? detail.forumUrl : "")) {
                    bbsLayout.setVisibility(View.VISIBLE);
                }
            }

            if (detail.itemList != null && detail.itemList.size() > 0) {
                // 有礼包
                giftLayout.setVisibility(View.VISIBLE);
                // Only the first entry of itemList is bound into the gift area, with
                // default_banner passed as the drawable resource.
                privilegeItem.bindItem((ContentItem) detail.itemList.get(0), 0, ImageLoader.getInstance(),
                        R.drawable.default_banner);
            }

        } else {
            Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onZoneLoaded(ZoneInfo app) {
        // Posting a Message hands the result to handler instead of updating views from this
        // callback. what is 0 for both outcomes, so only obj tells success from failure.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = app;
        handler.sendMessage(msg);
    }

    @Override
    public final void onFailure() {
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    @Override
    public final View createContentView() {
        // Inflated with no parent. context and contentLayout are inherited fields, and
        // contentLayout is assigned here from the inflated layout.
        View contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.my_game_dialog, null);

        contentLayout = (LinearLayout) contentView.findViewById(R.id.llContainer);
        giftLayout = (RelativeLayout) contentView.findViewById(R.id.rlGift);
        extraLayout = (LinearLayout) contentView.findViewById(R.id.llExtra);
        zoneLayout = (FrameLayout) contentView.findViewById(R.id.flZone);
        strategyLayout = (FrameLayout) contentView.findViewById(R.id.flStrategy);
        bbsLayout = (FrameLayout) contentView.findViewById(R.id.flBbs);
        privilegeItem = (PrivilegeItem) contentView.findViewById(R.id.privilegeItem);
        // The privilege item's first child gets a transparent background color.
        privilegeItem.getChildAt(0).setBackgroundColor(
                context.getResources().getColor(R.color.transparent_background));
        appIconView = (ImageView) contentView.findViewById(R.id.imageViewAppIcon);
        appNameText = (TextView) contentView.findViewById(R.id.textViewAppName);
        moreText = (TextView) contentView.findViewById(R.id.textViewMore);
        playerNumText = (TextView) contentView.findViewById(R.id.textViewPlayerNum);
        launchButton = (Button) contentView.findViewById(R.id.buttonLaunchApp);
        shareButton = (Button) contentView.findViewById(R.id.buttonShare);
        deleteButton = (Button) contentView.findViewById(R.id.buttonDelete);
        zoneButton = (Button) contentView.findViewById(R.id.buttonZone);
        strategyButton = (Button) contentView.findViewById(R.id.buttonStragegy);
        bbsButton = (Button) contentView.findViewById(R.id.buttonBBS);
        progressBar = (ThemeStoreProgressBar) contentView.findViewById(R.id.progress);

        // Header fields come from app right away, without waiting for the lookup; a null icon
        // falls back to app_default_icon.
        appIconView.setImageDrawable(app.icon != null ? app.icon : context.getResources().getDrawable(
                R.drawable.app_default_icon));
        appNameText.setText(app.title);
        playerNumText.setText(context.getResources().getString(R.string.my_game_player_count,
                app.playerCount));

        // Each clickable view gets its own listener object built around this dialog.
        launchButton.setOnClickListener(new LaunchAppClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        deleteButton.setOnClickListener(new UninstallClickListener(this));
        zoneButton.setOnClickListener(new DetailClickListener(this));
        strategyButton.setOnClickListener(new FirstLinkClickListener(this));
        bbsButton.setOnClickListener(new SecondLinkClickListener(this));
        moreText.setOnClickListener(new PrivilegeClickListener(this));

        return contentView;
    }

}
