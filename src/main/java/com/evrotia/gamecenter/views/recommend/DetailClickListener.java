/*
 * Forwards each tap on the view it is attached to into the detail activity, which then shows its
 * detail information.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
  final BaseAppDetailedActivity activity;

  DetailClickListener(BaseAppDetailedActivity a) {
    activity = a;
  }

  @Override
  public final void onClick(View view) {
    activity.showDetailInfo();
  }
}
