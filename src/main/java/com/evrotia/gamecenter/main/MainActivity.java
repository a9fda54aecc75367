/*
 * Hosts the main screen and routes its events. onCreate builds the tab view and the side menu,
 * wraps both in a MenuController, and gives each of them one main-looper handler. That handler
 * turns menu item ids into activity starts, and message 1 into closing the menu or finishing. A
 * static list of MessageHandler objects forms a process-wide bus; the activity joins it in
 * onCreate and leaves it in onDestroy. Download events, app-state events and lifecycle calls are
 * passed on to the tab view.
 */
package com.evrotia.gamecenter.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.evrotia.core.message.MessageHandler;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.downloadmanager.DownloadManagerActivity;
import com.evrotia.gamecenter.favorites.MyFavoritesActivity;
import com.evrotia.gamecenter.framework.controller.GameCenterTabView;
import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.framework.controller.TabNavigator;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollerViewGroup;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.views.AboutActivity;
import com.evrotia.gamecenter.views.PageJumper;
import com.evrotia.gamecenter.views.SettingActivity;
import com.evrotia.gamecenter.views.SlideMenuView;
import com.evrotia.gamecenter.views.mygame.WebContentActivity;
import com.evrotia.gamecenter.views.privilege.PrivilegeListActivity;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.ggheart.appgame.download.DownloadTask;
import com.gau.go.game2324.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab screen (title bar, tabs, pages) over the side menu. Its static message
 * bus carries the tab screen's messages to the registered handlers: sendMessage delivers at once,
 * postUiMessage from any thread on the UI thread.
 */
public class MainActivity extends BaseDownLoadActivity implements MessageHandler {
    /**
     * A plain static ArrayList with no locking, so it outlives any one activity. postUiMessage is
     * the path for background threads, because it reads the list on the main thread.
     */
    private static final List<MessageHandler> handlers = new ArrayList<MessageHandler>();

    private GameCenterTabView tabView;
    private MenuController menuController;
    private MainController controller;

    /** Back at the root of the tab screen (1) and the side menu's items (their view ids). */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // An open menu takes back first; the activity finishes only when the menu is
                // closed.
                if (menuController.isMenuOpen()) {
                    menuController.closeMenu();
                } else {
                    finish();
                }
            } else if (msg.what == R.id.slide_menu_item_download_mgr) {
                startActivity(new Intent(MainActivity.this, DownloadManagerActivity.class));
            } else if (msg.what == R.id.slide_menu_item_owned_privilege) {
                startActivity(new Intent(MainActivity.this, PrivilegeListActivity.class).putExtra("type", 0));
            } else if (msg.what == R.id.slide_menu_item_favorites) {
                // Same gate as the personal centre's favourites: signed in and a network.
                if (UserSession.getInstance().getLoginState() == 1 && NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, MyFavoritesActivity.class));
                } else {
                    Toast.makeText(MainActivity.this, R.string.no_net_or_no_logined, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == R.id.slide_menu_item_score_instruction) {
                // Both web pages use WebContentActivity, and the type extra picks the page: 0
                // here, 1 for feedback.
                startActivity(new Intent(MainActivity.this, WebContentActivity.class).putExtra("type", 0));
            } else if (msg.what == R.id.slide_menu_item_feedback) {
                startActivity(new Intent(MainActivity.this, WebContentActivity.class).putExtra("type", 1));
            } else if (msg.what == R.id.slide_menu_item_about) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            } else if (msg.what == R.id.slide_menu_item_setting) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        }
    };

    /**
     * A handler already in the list is ignored, so registering twice still delivers once and a
     * single unregister removes it.
     */
    public static void registerMessageHandler(MessageHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterMessageHandler(MessageHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Calls every registered handler on the caller's thread, in registration order. Their boolean
     * results are ignored, so every handler sees every message even after one has claimed it.
     */
    public static void sendMessage(int what, int arg, Object obj) {
        // Iterates over a copy, so a handler may register or unregister during delivery without a
        // ConcurrentModificationException; the change applies from the next message.
        for (MessageHandler handler : new ArrayList<MessageHandler>(handlers)) {
            handler.handleMessage(what, arg, obj);
        }
    }

    /**
     * Posts to a fresh main-looper Handler, so delivery happens later on the UI thread after the
     * caller returns. The list is read when the message is delivered, not when it is posted.
     */
    public static void postUiMessage(final int what, final int arg, final Object obj) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sendMessage(what, arg, obj);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the bus before the views exist. onDestroy leaves it, so the static list does not
        // keep a finished activity alive.
        registerMessageHandler(this);
        tabView = new GameCenterTabView(this);
        SlideMenuView menu = new SlideMenuView(this);
        // The menu and the tab view share one handler: menu items send their view ids, and the tab
        // screen sends 1.
        menu.setHandler(handler);
        menuController = new MenuController(this, menu, tabView);
        setContentView(menuController);
        // TabNavigator gets the tab view before controller.loadHome calls TabNavigator.loadTab.
        TabNavigator.setTabManageView(tabView);
        tabView.setHandler(handler);
        controller = new MainController(this);
        controller.loadHome();
    }

    public MainController getController() {
        return controller;
    }

    public MenuController getMenuController() {
        return menuController;
    }

    /** Shows tab 0 (Recommend), 1 (My Game) or 2 (Privilege Center). */
    public void switchToTab(int index) {
        // Every ScrollerViewGroup child of the tab view moves to the index and other children are
        // skipped; an index outside the pages is left to gotoScreen.
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof ScrollerViewGroup) {
                ((ScrollerViewGroup) child).gotoScreen(index);
            }
        }
    }

    /** A download's new state reaches the pages' download buttons. */
    @Override
    public void onDownloadTask(DownloadTask task) {
        if (task != null) {
            tabView.updateTask(task);
        }
    }

    @Override
    public void onAppStateChanged(String packageName, DownloadFlag flag) {
        // The flag reaches the tab view as its int code, so flag must not be null.
        tabView.onContainerEvent(packageName, flag.getCode());
    }

    /** Children of the loaded pages (13031: [ids, nodes]) go into the page cache. */
    @Override
    public boolean handleMessage(int what, int arg, Object obj) {
        // For 13031, obj must be a List whose first element is the ids list and whose second is
        // the nodes list; any other shape throws here. The true result marks the message as
        // handled, though sendMessage ignores it.
        if (what == 13031) {
            List parts = (List) obj;
            PageCache.updateCache((List) parts.get(0), (List) parts.get(1));
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the side menu and is consumed; all other keys go to the base
        // activity.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menuController.isMenuOpen()) {
                menuController.closeMenu();
            } else {
                menuController.openMenu();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (menuController.isMenuOpen()) {
            menuController.closeMenu();
        } else {
            // With the menu closed, back becomes a click on the title bar's back view, so that
            // view's own handling decides what back does.
            tabView.findViewById(R.id.title_back).performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabView.onResume();
        // Runs after the tab view has resumed, so a page jump requested while the activity was
        // away opens on live pages.
        PageJumper.jumpToPendingPage(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tabView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the tab view is released, so no bus message reaches handleMessage
        // while the views are being torn down.
        unregisterMessageHandler(this);
        tabView.release();
        tabView.onDetach();
        super.onDestroy();
    }
}
