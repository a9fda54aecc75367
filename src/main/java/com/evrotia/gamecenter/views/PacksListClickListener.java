/*
 * Opens the game packs list by retargeting the detail view's shared intent to
 * GamePacksListActivity, so any extras that intent already holds travel with it.
 */
package com.evrotia.gamecenter.views;

import android.view.View;

import com.evrotia.gamecenter.activity.GamePacksListActivity;

/**
 * 功能简述:礼包列表点击监听器.
 */
final class PacksListClickListener implements View.OnClickListener {

    final AppDetailItemPacksView view;

    PacksListClickListener(final AppDetailItemPacksView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // setClass changes the shared intent in place; later uses of view.intent see the new
        // target.
        view.intent.setClass(view.context, GamePacksListActivity.class);
        view.context.startActivity(view.intent);
    }
}
