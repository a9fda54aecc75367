/*
 * Drives the sign-in screen from network results on the main thread. 10901 stores the SigningInfo
 * and draws the calendar, rule text, streak count and sign button state. 10902 marks today signed,
 * bumps the streak, broadcasts the new score and adds the bonus to the session score. 109011 shows
 * a retryable error and 109021 toasts a failure. 10902 reads activity.signingInfo, so it relies on
 * a 10901 having been handled first.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.SigningInfo;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.views.recommend.ScorePopup;

/**
 * 积分签到Activity消息接受处理
 * 
 */
final class SigningHandler extends Handler {
    final SigningActivity activity;

    SigningHandler(final SigningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10901:
                activity.signingInfo = (SigningInfo) msg.obj;
                Integer[] days = activity.signingInfo.signingDays;
                if (days != null) {
                    // 更新日历已签到日期
                    activity.calendarView.setSigningDays(activity.year, activity.month, days);

                    // Today counts as signed if activity.day matches any day in the list; for
                    // example, day 15 with days {3, 15} sets signed.
                    for (int i : days) {
                        if (activity.day == i) {
                            activity.signed = true;
                            break;
                        }
                    }
                }
                String rule = activity.signingInfo.rule;
                if (!TextUtils.isEmpty(rule)) {
                    activity.ruleText.setText(Html.fromHtml(rule));
                }
                activity.continuousDaysText.setText(activity.signingInfo.continuousDayNum + "");
                // This handler only ever sets signed to true, never back to false.
                if (activity.signed) {
                    activity.signingContainer.setClickable(false);
                    activity.signingContainer.setBackgroundResource(R.drawable.signing_yes_bg);
                } else {
                    activity.signingContainer.setClickable(true);
                    activity.signingContainer
                            .setBackgroundResource(R.drawable.signing_no_bg_selector);
                }

                activity.tipsView.setVisibility(View.GONE);
                break;
            case 109011:
                activity.tipsView.showError(null, new SigningErrorRetryListener(this));
                break;
            case 10902:
                // 完成用户签到
                activity.signingContainer.setClickable(false);
                activity.signingContainer.setBackgroundResource(R.drawable.signing_yes_bg);
                // The streak is read back from the text view and incremented, so 4 becomes 5; the
                // text must hold a plain integer, as 10901 sets it.
                activity.continuousDaysText.setText((Integer
                        .valueOf(activity.continuousDaysText.getText().toString()) + 1)
                        + "");
                activity.signingDialog.dismiss();

                Intent intent = new Intent();
                intent.setAction("action_2324gamecenter_scorechange");
                // The broadcast carries the score from msg.obj, while the session score is raised
                // separately by plusIntegralNum.
                intent.putExtra("score", (Integer) msg.obj);
                activity.sendBroadcast(intent);
                ScorePopup.getInstance(activity).showScoreChange(
                        activity.signingInfo.plusIntegralNum);
                // For example, a session score of 100 with plusIntegralNum 5 becomes 105.
                int userScore = UserSession.getInstance().getScore();
                UserSession.getInstance().setScore(userScore + activity.signingInfo.plusIntegralNum);
                break;
            case 109021:
                Toast.makeText(activity, "签到失败，请重试", Toast.LENGTH_SHORT).show();
                activity.signingDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
