/*
 * Opens the gift receive screen for a tapped pack. The pack's GameItem is wrapped in a ContentItem
 * typed as privilege and passed as the open_detailed_info extra.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.views.privilege.PrivilegeGiftReceiveActivity;

final class GamePacksItemClickListener implements AdapterView.OnItemClickListener {

    final GamePacksListActivity activity;

    GamePacksItemClickListener(final GamePacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position,
            final long id) {
        // With no packs loaded the click does nothing; otherwise position must be within packs.
        if (activity.packs != null && activity.packs.size() > 0) {
            ContentItem contentItem = new ContentItem();
            GameItem item = (GameItem) activity.packs.get(position);
            contentItem.gameItem = item;
            contentItem.type = ItemType.TYPE_PRIVILEGE.getCode();
            // A pack lacking appInfo gets the game info from the activity's appItem. This sets it
            // on the stored item itself, so it stays for later clicks.
            if (contentItem.gameItem.appInfo == null) {
                contentItem.gameItem.appInfo = activity.appItem.gameInfo;
            }
            Intent intent = new Intent(activity, PrivilegeGiftReceiveActivity.class);
            intent.putExtra("open_detailed_info", contentItem);
            activity.startActivity(intent);
        }
    }
}
