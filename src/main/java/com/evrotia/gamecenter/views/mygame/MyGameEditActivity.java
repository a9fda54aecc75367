/*
 * Activity for choosing which games are checked on the my-games page. onCreate shows a progress
 * layout and starts a SortThread given this activity. As the user toggles checks, onCheckChanged
 * counts how many positions differ from originalCheckStates. OK then writes status 1 or 2 onto
 * each game, reports newly checked and unchecked packages to GameActionHelper, copies the statuses
 * onto selectedList by package name and hands that list to GameAppTracker.startBackgroundSync.
 * onDestroy clears the lists while holding lock.
 */
package com.evrotia.gamecenter.views.mygame;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.views.mygame.edit.CheckChangeListener;
import com.evrotia.gamecenter.views.mygame.edit.MultiCheckViewGroup;

import java.util.ArrayList;

public class MyGameEditActivity extends Activity implements View.OnClickListener, CheckChangeListener {

    Handler handler = new EditActivityHandler(MyGameEditActivity.this);

    MultiCheckViewGroup checkViewGroup;

    private RelativeLayout contentView;

    private Button okButton;

    private Button cancelButton;

    private TextView titleView;

    /**
     * Number of positions whose check currently differs from originalCheckStates; onCheckChanged
     * moves it up or down.
     */
    private int changeCount;

    /**
     * Set by any check toggle and cleared once OK has saved.
     */
    private boolean changed;

    /**
     * volatile, so a write from another thread is visible to the UI thread that reads it.
     */
    volatile ArrayList gameList;

    ArrayList checkStates;

    /**
     * Check states from before editing; onCheckChanged and onClick compare against them index by
     * index.
     */
    ArrayList originalCheckStates;

    /**
     * Games whose status OK updates by package name before passing the list to
     * startBackgroundSync.
     */
    ArrayList selectedList;

    /**
     * Monitor held by onDestroy while it clears the lists.
     */
    Object lock;

    private LinearLayout progressLayout;

    GameAppTracker appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_game_edit_dialog);

        progressLayout = (LinearLayout) findViewById(R.id.appfunc_hide_app_progress);
        checkViewGroup = (MultiCheckViewGroup) findViewById(R.id.multi_check_viewgroup);
        appManager = GameAppTracker.getInstance();
        lock = new Object();
        contentView = (RelativeLayout) findViewById(R.id.contentview);
        titleView = (TextView) findViewById(R.id.title);
        okButton = (Button) findViewById(R.id.hideok);
        cancelButton = (Button) findViewById(R.id.hidecancle);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        checkViewGroup.setSelectionListener(this);

        // The progress layout is switched to VISIBLE only when it is currently INVISIBLE,
        // mirroring the check in hideProgress.
        if (progressLayout != null && progressLayout.getVisibility() == View.INVISIBLE) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        // 开启线程
        SortThread t = new SortThread(MyGameEditActivity.this);
        // Started only after the views, appManager and lock are set, since the thread is handed
        // this activity.
        t.start();

    }

    @Override
    protected void onDestroy() {
        // Clearing happens while holding lock, so code synchronizing on the same lock never sees
        // the lists half-cleared; super.onDestroy also runs inside the block.
        synchronized (lock) {
            if (gameList != null) {
                gameList.clear();
            }
            if (checkStates != null) {
                checkStates.clear();
            }
            if (originalCheckStates != null) {
                originalCheckStates.clear();
            }
            if (checkViewGroup != null) {
                checkViewGroup.release();
            }
            hideProgress();
            super.onDestroy();
        }
    }

    final void hideProgress() {
        if (progressLayout != null && progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Cancel and OK both run their action only when ClickGuard.canClick() is true, and the
        // click is marked before the action.
        switch (v.getId()) {
            case R.id.hidecancle:
                if (ClickGuard.canClick()) {
                    ClickGuard.markClicked();
                    finish();
                }
                break;
            case R.id.hideok:
                if (ClickGuard.canClick()) {
                    ClickGuard.markClicked();
                    // Nothing is saved when every position is back at its original state or no
                    // toggle happened. For example, checking one game and then unchecking it
                    // leaves changeCount at 0, so OK just closes.
                    if (changeCount == 0 || !changed) {
                        finish();
                        break;
                    }
                    if (gameList == null || checkStates == null || appManager == null) {
                        finish();
                        break;
                    }
                    for (int i = 0; i < checkStates.size(); i++) {
                        // A checked game gets status 1 and an unchecked one gets 2. The
                        // index relies on checkStates matching gameList position for position.
                        if ((Boolean) checkStates.get(i) == Boolean.TRUE) {
                            ((AppInfo) gameList.get(i)).status = 1;
                        } else {
                            ((AppInfo) gameList.get(i)).status = 2;
                        }
                    }

                    // Each position is compared with originalCheckStates: false to true goes into
                    // checkedPackages, true to false into cancelledPackages, and unchanged
                    // positions into neither. For example, original [T,F,F] and current [F,T,F]
                    // give checked = game 1 and cancelled = game 0.
                    ArrayList<String> checkedPackages = new ArrayList();
                    ArrayList<String> cancelledPackages = new ArrayList();
                    for (int i = 0; i < gameList.size(); i++) {
                        if ((Boolean) checkStates.get(i) && !(Boolean) originalCheckStates.get(i)) {
                            checkedPackages.add(((AppInfo) gameList.get(i)).packageName);
                        }
                        if (!(Boolean) checkStates.get(i) && (Boolean) originalCheckStates.get(i)) {
                            cancelledPackages.add(((AppInfo) gameList.get(i)).packageName);
                        }
                    }

                    // Each report is sent only when its list is non-empty.
                    if (checkedPackages.size() > 0) {
                        GameActionHelper.onGamesChecked(this, checkedPackages);
                    }

                    if (cancelledPackages.size() > 0) {
                        GameActionHelper.onGamesUnchecked(this, cancelledPackages);
                    }

                    // The new status is copied onto selectedList entries by package name,
                    // and the first match wins. An entry with no matching game keeps its old
                    // state.
                    int size = selectedList.size();
                    int listSize = gameList.size();
                    for (int i = 0; i < size; i++) {
                        for (int j = 0; j < listSize; j++) {
                            if (((AppInfo) gameList.get(j)).packageName
                                    .equals(((AppInfo) selectedList.get(i)).packageName)) {
                                ((AppInfo) selectedList.get(i)).status = ((AppInfo) gameList.get(j)).status;
                                break;
                            }
                        }
                    }

                    // selectedList, now carrying the new statuses, is handed to the tracker before
                    // the screen closes.
                    appManager.startBackgroundSync(selectedList);

                    changed = false;
                    finish();
                }
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCheckChanged(int position, boolean checked) {

        changed = true;
        // Compares against the original state, not the previous one: moving a position away from
        // its original adds one, and moving it back subtracts one. For example, originally false,
        // then checked gives 1, then unchecked gives 0.
        if (checked == ((Boolean) originalCheckStates.get(position)).booleanValue()) {
            changeCount--;
        } else {
            changeCount++;
        }
    }

}
