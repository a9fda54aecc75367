/*
 * Click handler for the refresh action. It checks the click guard and network availability, then
 * asks the container to recommend games, greys out and disables the upgrade-all button, and
 * refreshes the upgrade card.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;
import android.widget.Toast;

import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.framework.util.NetworkUtils;

final class RefreshClickListener implements View.OnClickListener
{

    final MyGameViewContainer container;

    RefreshClickListener(MyGameViewContainer mygameviewcontainer)
    {
        container = mygameviewcontainer;
    }

    @Override
    public final void onClick(View view)
    {
        if (!ClickGuard.canClick())
        {
            return;
        }
        // With no network, a short toast is shown and the method returns before markClicked, so
        // the failed tap does not use up the click guard.
        if (!NetworkUtils.isNetworkAvailable(container.context))
        {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(container.context, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528\u54E6!", 0).show();
            return;
        } else
        {
            ClickGuard.markClicked();
            container.recommendGames();
            // The upgrade-all button is disabled and filled with opaque grey before the card
            // refresh.
            container.upgradeAllButton.setEnabled(false);
            container.upgradeAllButton.setBackgroundColor(0xff888888);
            container.refreshUpgradeCard();
            return;
        }
    }
}
