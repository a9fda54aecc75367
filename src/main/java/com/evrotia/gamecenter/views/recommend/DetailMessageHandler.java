/*
 * Applies each exchange result to the detail screen's section views, chosen by message code. The
 * listeners post the codes; most success branches check the payload type, bind it to one section
 * view, make that view visible and register the activity as its expand callback. The info and apps
 * branches also set infoLoaded and appsLoaded, which the bar and reload click listeners read to
 * decide what to request again. Messages handled after the activity sets destroyed are discarded.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.AppDetail;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.model.IntroductionData;
import com.evrotia.gamecenter.views.ViewStateCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DetailMessageHandler extends Handler {
    final AppDetailedActivity activity;

    DetailMessageHandler(AppDetailedActivity appdetailedactivity) {
        activity = appdetailedactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Results posted after the activity is destroyed are dropped without touching its views.
        if (activity.destroyed) {
            return;
        }
        
        switch (msg.what) {
        default:
            return;

        case 10901: //related apps
            if (msg.obj != null && (msg.obj instanceof List)) {
                List relatedApps = (List)msg.obj;
                // arg1 carries the count the listener received; a list shorter than it triggers
                // initViews below.
                int appNum = msg.arg1;
                
                Iterator itr = relatedApps.iterator();
                while (itr.hasNext()) {
                    GameItem game = (GameItem)itr.next();
                    // Each item is tagged with the current app's info before being handed to the
                    // view.
                    game.appInfo = activity.detail.app;
                }
                activity.relatedAppsView.setPacks(relatedApps);
                activity.relatedAppsView.setVisibility(View.VISIBLE);
                if (relatedApps.size() < appNum) {
                    activity.relatedAppsView.initViews();
                }
                activity.relatedAppsView.setExpandListener((ViewStateCallback) activity);
            }

            return;

        case 10903: //banner
            if (msg.obj != null && (msg.obj instanceof AppDetail)) {
                AppDetail detail = (AppDetail)msg.obj;
                activity.bannerView.setDataPackets(detail);
                activity.bannerView.setVisibility(View.VISIBLE);
                activity.bannerView.setExpandListener((ViewStateCallback) activity);
            }

            return;

        case 10904: //news
            if (msg.obj != null && (msg.obj instanceof List)) {
                List news = (List)msg.obj;
                int newsNum = msg.arg1;
                activity.newsView.setArticles(news, activity.detail.app.id, "1_3");
                activity.newsView.setVisibility(View.VISIBLE);
                // A list shorter than arg1 sets the show-more label; e.g. 3 articles with arg1 of
                // 10 sets it, while 10 articles with 10 does not.
                if (news.size() < newsNum) {
                    activity.newsView.setShowMoreText(R.string.game_show_more_news);
                }
                activity.newsView.setExpandListener((ViewStateCallback) activity);
            }

            return;

        case 10902: //info
            // No type check here; DetailInfoListener posts 10902 only with a non-null
            // IntroductionData.
            activity.introductionView.bindData((IntroductionData)msg.obj);
            activity.appListView.setVisibility(View.VISIBLE);
            // ReloadClickListener reads this to decide whether info needs requesting again.
            activity.infoLoaded = true;
            return;

        case 109021: //error loading info
            activity.introductionView.showError();
            // Cleared so the next reload click also retries the info request.
            activity.infoLoaded = false;
            return;

        case 10905: //evaluation
            if (msg.obj != null && (msg.obj instanceof List)) {
                List evaluation = (List)msg.obj;
                int evaluationNum = msg.arg1;
                activity.evaluationView.setArticles(evaluation, activity.detail.app.id, "2");
                activity.evaluationView.setVisibility(View.VISIBLE);
                if (evaluation.size() < evaluationNum) {
                    activity.evaluationView.setShowMoreText(R.string.game_show_more_evaluation);
                }
                activity.evaluationView.setExpandListener((ViewStateCallback) activity);
            }
            // falls through to the map check below

        case 10906: //map data
            // Reached from 10905 by fall-through with the same obj, so a List payload passes this
            // check only if it also implements Map.
            if (msg.obj != null && (msg.obj instanceof Map)) {
                Map user = (Map)msg.obj;
                activity.userView.setRaiders(user);
                activity.userView.setVisibility(View.VISIBLE);
                activity.userView.setExpandListener((ViewStateCallback) activity);
            }

            return;

        case 10907: //apps
            if (msg.obj != null && (msg.obj instanceof List)) {
                List apps = (List)msg.obj;
                int appNum = msg.arg1;

                // A non-empty list is shown with its count; an empty list or a non-List payload
                // falls back to addEmptyComment.
                if (apps.size() > 0) {
                  activity.appListView.setComments(apps,appNum, activity.detail.app.id);
                } else {
                    activity.appListView.addEmptyComment(activity.detail.app.id);
                
                }
            } else
                activity.appListView.addEmptyComment(activity.detail.app.id);

            // Set for both outcomes, so DetailBarClickListener stops requesting apps once a 10907
            // has been handled.
            activity.appsLoaded = true;
            return;

        case 109071: //error loading apps
            activity.appListView.showError(new ReloadClickListener(this));
            // Cleared so a later bar click requests the apps again.
            activity.appsLoaded = false;
            return;
        }
    }
}
