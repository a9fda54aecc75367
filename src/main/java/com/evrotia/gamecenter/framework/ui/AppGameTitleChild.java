/*
 * Sub-screen title bar that inflates its layout in init and closes the hosting Activity when the
 * back button is tapped. Every instance reuses one static background drawable, which is loaded on
 * the first init. release() drops that reference, so the next init loads it again. setTitleText
 * and showBackButton rely on init having run, which the constructor does.
 */
package com.evrotia.gamecenter.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;

/**
 * Title bar of a sub screen: the title and a back button, shown on request, that closes the
 * screen. The bars share one background drawable until release() lets it go.
 */
public class AppGameTitleChild extends LinearLayout implements View.OnClickListener {
    private static Drawable sharedBackground;

    private TextView title;
    private View back;

    public AppGameTitleChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // A non-null title means the layout is already inflated, so a repeated init neither
        // inflates twice nor re-registers the click listener.
        if (title != null) {
            return;
        }
        // Loaded only when no earlier instance has loaded it, or after release() cleared it.
        if (sharedBackground == null) {
            sharedBackground = getResources().getDrawable(R.color.appgame_title_bg);
        }
        setBackground(sharedBackground);
        LayoutInflater.from(getContext()).inflate(R.layout.appgame_title_child, this, true);
        title = (TextView) findViewById(R.id.title_text);
        back = findViewById(R.id.title_back);
        back.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void showBackButton() {
        back.setVisibility(VISIBLE);
    }

    public static void release() {
        sharedBackground = null;
    }

    @Override
    public void onClick(View v) {
        // Only an Activity context can be finished; with any other context the tap does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
