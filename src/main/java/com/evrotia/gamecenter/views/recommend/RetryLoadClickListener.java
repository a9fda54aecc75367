/*
 * Retries loading the mixed-mode recommendation data on click, showing progress in the container's
 * tips view first. With no network it reports a null result straight away through
 * PrivilegeResultCallback. Otherwise it registers a pending request id and builds a list request
 * for the ids ListParser returns for 101. It sends this through HttpClient with a
 * SingleItemCallback that reports to that same callback.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.callbacks.SingleItemCallback;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.views.privilege.PrivilegeDetailListener;
import com.evrotia.ggheart.appgame.download.DownloadRequests;

import java.util.List;

import org.json.JSONObject;

final class RetryLoadClickListener implements View.OnClickListener {
    final MixedModeContainer container;

    RetryLoadClickListener(MixedModeContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        container.tipsView.showProgress();
        GameRequestManager manager = GameRequestManager.getInstance();
        PrivilegeDetailListener listener = new PrivilegeResultCallback(this);
        if (!NetworkUtils.isNetworkAvailable(manager.context)) {
            // No network: deliver an empty result
            listener.onDetailLoaded(null);
        } else {
            String requestKey = GameRequestManager.generateRequestId();
            manager.pendingRequests.put(requestKey, true);
            String url = ListParser.getRequestUrl(manager.context, 1);
            List list = ListParser.getIds(101);
            // The boxed ids are copied into an int array for buildListRequest and
            // SingleItemCallback; a null element would throw while being unboxed.
            int[] ids = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ids[i] = (Integer) list.get(i);
            }
            JSONObject postData = DownloadRequests.buildListRequest(manager.context, ids, 1);
            HttpClient.request(manager.context, url, 0, postData.toString(),
                    new SingleItemCallback(manager, requestKey, postData, ids, listener));
        }
    }
}
