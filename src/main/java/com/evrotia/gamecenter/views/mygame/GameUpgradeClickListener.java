/*
 * Opens GameUpgradeActivity from the my-game view. When the shared click guard allows, it marks
 * the click, records action code 1 through GameActionHelper with the container's context, then
 * starts the activity from the container view's context.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.ClickGuard;

final class GameUpgradeClickListener implements View.OnClickListener
{

    final MyGameViewContainer container;

    GameUpgradeClickListener(MyGameViewContainer mygameviewcontainer)
    {
        container = mygameviewcontainer;
    }

    @Override
    public final void onClick(View view)
    {
        // A click the guard rejects returns here, so nothing is recorded and no activity is
        // started.
        if (!ClickGuard.canClick())
        {
            return;
        } else
        {
            ClickGuard.markClicked();
            GameActionHelper.recordAction(container.context, Integer.valueOf(1));
            Intent intent = new Intent();
            intent.setClass(container.getContext(), GameUpgradeActivity.class);
            container.getContext().startActivity(intent);
            return;
        }
    }
}
