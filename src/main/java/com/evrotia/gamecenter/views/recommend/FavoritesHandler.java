/*
 * Reports the outcome of favorite add and delete operations, sent as messages, on the detail
 * activity. What values 0 and 1 are an add that succeeded or failed, and 2 and 3 a delete that
 * succeeded or failed. Every handled outcome dismisses the loading indicator and shows a short
 * toast. Only the two successes also refresh the favorites. Any other what value is ignored, which
 * leaves the loading indicator showing.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gau.go.game2324.R;

final class FavoritesHandler extends Handler {
    final BaseAppDetailedActivity activity;

    FavoritesHandler(BaseAppDetailedActivity a) {
        activity = a;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), R.string.add_favorites_success,
                        Toast.LENGTH_SHORT).show();
                activity.refreshFavorites();
            }
                break;
            case 1: {
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), R.string.add_favorites_failure,
                        Toast.LENGTH_SHORT).show();
            }
                break;
            case 2: {
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), R.string.del_favorites_success,
                        Toast.LENGTH_SHORT).show();
                activity.refreshFavorites();
            }
                break;
            case 3: {
                activity.dismissLoading();
                Toast.makeText(activity.getApplicationContext(), R.string.del_favorites_failure,
                        Toast.LENGTH_SHORT).show();
            }
                break;
        }
    }
}
