/*
 * When the head view reports that it has finished, records a statistics action with id 109 and key
 * rm_001 using the head view's context.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.views.FinishCallback;

final class HeadViewStatListener implements FinishCallback {
    final MixedModeHeadView headView;

    HeadViewStatListener(MixedModeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onFinish() {
        GameActionHelper.recordAction(headView.context, Integer.valueOf(109),
                "rm_001");
    }
}
