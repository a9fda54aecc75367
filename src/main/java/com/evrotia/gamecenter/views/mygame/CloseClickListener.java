/*
 * Closes the given WebContentActivity by finishing it whenever the attached view is clicked.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;

final class CloseClickListener
    implements android.view.View.OnClickListener
{

    final WebContentActivity activity;

    CloseClickListener(WebContentActivity webcontentactivity)
    {
        activity = webcontentactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
