/*
 * Opens WebContentActivity from the score center, with the integer extra type set to 0.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.views.mygame.WebContentActivity;

final class ScoreCenterWebClickListener implements View.OnClickListener {
    final ScoreCenterActivity activity;

    ScoreCenterWebClickListener(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // A fresh intent is built on each click, so no extras carry over.
        Intent intent = new Intent();
        intent.setClass(activity, WebContentActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
}
