/*
 * Opens PrivilegeGiftReceiveActivity for the game stored as the tapped view's tag, wrapped in a
 * new ContentItem marked with the privilege item type.
 */
package com.evrotia.gamecenter.views;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.views.privilege.PrivilegeGiftReceiveActivity;

/**
 * 功能简述:特权礼包功能点击监听器.
 */
final class PrivilegeGiftClickListener implements View.OnClickListener {
    final AppDetailItemPacksView view;

    PrivilegeGiftClickListener(final AppDetailItemPacksView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        final Object tag = v.getTag();
        // A tag that is null or not a GameItem makes the tap do nothing.
        if (tag != null && tag instanceof GameItem) {
            final ContentItem item = new ContentItem();
            item.gameItem = (GameItem) tag;
            item.type = ItemType.TYPE_PRIVILEGE.getValue();
            final Intent it = new Intent(view.context, PrivilegeGiftReceiveActivity.class);
            // The whole item goes under the open_detailed_info extra key.
            it.putExtra("open_detailed_info", item);
            view.context.startActivity(it);
        }
    }
}
