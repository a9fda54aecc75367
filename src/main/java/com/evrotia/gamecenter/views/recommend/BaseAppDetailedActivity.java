/*
 * Shared frame for the screens about one game. onCreate reads the game from app_info, inflates the
 * base layout and wires the favourite and detail buttons. It also registers for favourite-change
 * broadcasts and asks for the current mark. markId is the shared state: refreshFavorites sets it
 * through showFavorite, and toggleFavorite reads it to choose between adding and removing. Results
 * reach favoritesHandler as messages 0 to 3. Subclasses call setBackTitle and setContentLayout
 * after super.onCreate.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.favorites.FavoriteActionListener;
import com.evrotia.gamecenter.favorites.FavoriteItem;
import com.evrotia.gamecenter.favorites.FavoritesListener;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the screens about one game (extra "app_info"): a title bar, the screen's content, and a
 * bar to mark the game as a favourite (mark type 2) or to open its detail page.
 */
public class BaseAppDetailedActivity extends BaseDownLoadActivity {
    Context context;
    /** The game this screen is about. */
    public ContentItem appItem;
    AppGameTitleChild titleView;
    FrameLayout contentLayout;
    Button favoriteButton;
    View detailButton;
    /** Id of the user's mark on this game; 0 when it is not marked. */
    int markId;
    WaitingDialog loadingDialog;
    Handler favoritesHandler = new FavoritesHandler(this);
    FavoritesChangeReceiver favoritesReceiver = new FavoritesChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Can be null. refreshFavorites and AppDetailedActivity both check it before use.
        appItem = (ContentItem) getIntent().getSerializableExtra("app_info");
        setContentView(R.layout.app_detailed_base);
        titleView = (AppGameTitleChild) findViewById(R.id.titleView);
        titleView.showBackButton();
        contentLayout = (FrameLayout) findViewById(R.id.contentFL);
        favoriteButton = (Button) findViewById(R.id.favoriteBTN);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        detailButton = findViewById(R.id.detailBTN);
        detailButton.setOnClickListener(new DetailClickListener(this));
        loadingDialog = new WaitingDialog(this);
        // Only this app's broadcasts are received. Registration stays paired with the unregister
        // in onDestroy.
        registerReceiver(favoritesReceiver, new IntentFilter("action_2324gamecenter_favorites_change"),
                Context.RECEIVER_NOT_EXPORTED);
        // Runs last, so favoriteButton exists before showFavorite writes to it.
        refreshFavorites();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(favoritesReceiver);
        super.onDestroy();
    }

    public void setBackTitle(String title) {
        titleView.setTitleText(title);
    }

    public void setContentLayout(View view) {
        // The frame holds one child; a second call replaces the first content.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /** Opens the detail page of this screen's game. */
    void showDetailInfo() {
        RecommendUtils.openAppDetail(this, appItem, false, 0);
    }

    /** Marks the game, or removes the mark, for the logged-in user; results reach favoritesHandler. */
    void toggleFavorite() {
        UserSession session = UserSession.getInstance();
        // Any login state other than 1 counts as logged out: a toast and the login dialog are
        // shown, and nothing is sent.
        if (session.getLoginState() != 1) {
            Toast.makeText(this, "请先登陆", Toast.LENGTH_LONG).show();
            new LoginDialog(this).show();
            return;
        }
        loadingDialog.show();
        // A nonzero markId means the game is marked, so this toggle removes it. The flag is
        // captured so onFailure can report the right operation.
        final boolean removing = markId != 0;
        FavoriteItem mark = new FavoriteItem();
        mark.id = markId;
        mark.markType = 2;
        mark.gameInfo = appItem.gameInfo;
        FavoriteActionListener listener = new FavoriteActionListener() {
            public void onActionResult(int code, int id) {
                // Messages follow the result codes. onActionResult sends 0 when code is 0 and 1
                // otherwise. onResult sends 2 or 3 the same way. onFailure sends 3 when removing
                // and 1 when adding.
                favoritesHandler.sendEmptyMessage(code == 0 ? 0 : 1);
            }

            public void onResult(int code, int operateType) {
                favoritesHandler.sendEmptyMessage(code == 0 ? 2 : 3);
            }

            public void onFailure() {
                favoritesHandler.sendEmptyMessage(removing ? 3 : 1);
            }
        };
        if (removing) {
            // Removal sends a one-element list holding the mark with the current id and type 2.
            GameRequestManager.getInstance().requestMarkList(session.getUserId(),
                    Collections.singletonList(mark), listener);
        } else {
            GameRequestManager.getInstance().requestAddMark(session.getUserId(), mark, listener);
        }
    }

    /** Asks for the user's marks and shows whether this game is among them. */
    void refreshFavorites() {
        UserSession session = UserSession.getInstance();
        // A logged-out user or a missing game resets markId to 0 and shows the add text, without a
        // request.
        if (session.getLoginState() != 1 || appItem == null || appItem.gameInfo == null) {
            showFavorite(0);
            return;
        }
        GameRequestManager.getInstance().requestFavorites(session.getUserId(), new FavoritesListener() {
            public void onFavoritesLoaded(List favorites) {
                int id = 0;
                // A null list counts as empty. If several type-2 marks name this game, the last
                // one's id wins; with marks 5 then 9, markId becomes 9.
                for (Iterator it = favorites == null ? null : favorites.iterator(); it != null && it.hasNext();) {
                    FavoriteItem mark = (FavoriteItem) it.next();
                    if (mark.markType == 2 && mark.gameInfo != null && appItem.gameInfo.id.equals(mark.gameInfo.id)) {
                        id = mark.id;
                    }
                }
                final int found = id;
                // The answer is posted through favoritesHandler, so the button changes on that
                // handler's thread.
                favoritesHandler.post(new Runnable() {
                    public void run() {
                        showFavorite(found);
                    }
                });
            }

            // On failure the button keeps its current text and markId.
            public void onFailure() {
            }
        });
    }

    private void showFavorite(int id) {
        markId = id;
        // The text always follows markId: nonzero offers removal, 0 offers adding.
        favoriteButton.setText(id != 0 ? R.string.detail_favorite_remove : R.string.detail_favorite_add);
    }

    void dismissLoading() {
        loadingDialog.dismiss();
    }
}
