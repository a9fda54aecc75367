/*
 * Click handler that, when the shared click guard allows, marks the click, asks the container's
 * game manager to refresh, then shows the container's available score in the score popup.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;

import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.views.recommend.ScorePopup;

final class ActionClickListener
    implements android.view.View.OnClickListener
{

    final MyGameViewContainer container;

    ActionClickListener(MyGameViewContainer mygameviewcontainer)
    {
        container = mygameviewcontainer;
    }

    @Override
    public final void onClick(View view)
    {
        if (ClickGuard.canClick())
        {
            ClickGuard.markClicked();
            container.gameManager.refresh();
            ScorePopup.getInstance(container.context).showScoreChange(container.availableScore);
        }
    }
}
