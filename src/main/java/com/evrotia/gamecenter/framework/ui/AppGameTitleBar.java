/*
 * Inflates the title-bar layout into itself and routes its three buttons to listeners the owner
 * sets: back to a BackKeyCallback, home to a TabActionListener and search to an OnSearchListener.
 * One onClick serves all three buttons, and a button whose listener is unset does nothing.
 * setTitleType shows or hides back and home together and never touches search.
 */
package com.evrotia.gamecenter.framework.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;

/**
 * Title bar of the tab screen: back, title, home (main tab) and search. Type 1 is the home title
 * (no back or home button), other types a sub page with both.
 */
public class AppGameTitleBar extends LinearLayout implements View.OnClickListener {
    private final TextView title;
    private final View back;
    private final View home;
    private BackKeyCallback backListener;
    private OnSearchListener searchListener;
    private TabActionListener mainTabListener;

    public AppGameTitleBar(Context context) {
        super(context);
        setBackgroundResource(R.color.appgame_title_bg);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below must come after this line.
        LayoutInflater.from(context).inflate(R.layout.appgame_title_bar, this, true);
        title = (TextView) findViewById(R.id.title_text);
        back = findViewById(R.id.title_back);
        home = findViewById(R.id.title_home);
        back.setOnClickListener(this);
        home.setOnClickListener(this);
        findViewById(R.id.title_search).setOnClickListener(this);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleType(int type) {
        // Type 1 hides both buttons and removes their space; type 0, 2 or any other value shows
        // them.
        int visibility = type == 1 ? GONE : VISIBLE;
        back.setVisibility(visibility);
        home.setVisibility(visibility);
    }

    public void setOnBackListener(BackKeyCallback listener) {
        backListener = listener;
    }

    public void setOnSearchClickListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnMainTabListener(TabActionListener listener) {
        mainTabListener = listener;
    }

    /**
     * Only this view's enabled flag changes; the child buttons keep their own flags and their
     * listeners.
     */
    public void setActive(boolean active) {
        setEnabled(active);
    }

    public static void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        // Back and home are matched by reference, and search by its id because no field keeps that
        // view.
        if (v == back && backListener != null) {
            backListener.onBackKey();
        } else if (v == home && mainTabListener != null) {
            mainTabListener.onTabAction();
        } else if (v.getId() == R.id.title_search && searchListener != null) {
            searchListener.onSearch();
        }
    }
}
