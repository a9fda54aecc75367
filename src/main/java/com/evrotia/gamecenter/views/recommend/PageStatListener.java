/*
 * When the finish callback fires, records an action with code 113 and key "page_001" through the
 * statistics helper, using the detail activity's context.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.views.FinishCallback;

final class PageStatListener implements FinishCallback {
  final BaseAppDetailedActivity activity;

  PageStatListener(BaseAppDetailedActivity a) {
    activity = a;
  }

  @Override
  public final void onFinish() {
    GameActionHelper.recordAction(activity.context, Integer.valueOf(113),
        "page_001");
  }
}
