/*
 * Handler that forwards messages to a MyGameViewContainer through a weak reference. The handler
 * therefore does not keep the container reachable. Messages that arrive after the container has
 * been collected are dropped.
 */
package com.evrotia.gamecenter.views.mygame;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakContainerHandler extends Handler
{

    /**
     * Raw WeakReference, so each use casts the result of get() back to MyGameViewContainer.
     */
    WeakReference containerRef;

    WeakContainerHandler(MyGameViewContainer mygameviewcontainer)
    {
        containerRef = new WeakReference(mygameviewcontainer);
    }

    @Override
    public final void handleMessage(Message message)
    {
        MyGameViewContainer mygameviewcontainer = (MyGameViewContainer)containerRef.get();
        if (mygameviewcontainer == null)
        {
            return;
        }
        // What 1 refreshes the available score and what 3 reports an upgrade update. Any other
        // code only reaches the base handler.
        switch (message.what)
        {
        case 1:
            mygameviewcontainer.updateAvailableScore();
            break;

        case 3:
            mygameviewcontainer.onUpgradeUpdated();
            break;
        }
        super.handleMessage(message);
    }
}
