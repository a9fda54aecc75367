/*
 * Countdown that animates a ScoreTextView's number up to its score over one second, ticking every
 * millisecond. onFinish writes the exact score at the end.
 */
package com.evrotia.gamecenter.views.mygame;

import android.os.CountDownTimer;

final class ScoreCountDownTimer extends CountDownTimer
{

    int tickCount;
    final ScoreTextView scoreView;

    ScoreCountDownTimer(ScoreTextView scoretextview)
    {
        super(1000L, 1L);
        scoreView = scoretextview;
        // The counter starts at the full score, so the first tick shows score minus score, which
        // is 0.
        tickCount = scoreView.score;
    }

    @Override
    public final void onFinish()
    {
        scoreView.setText(String.valueOf(scoreView.score));
    }

    @Override
    public final void onTick(long l)
    {
        // The shown value rises by one per tick. A score of 50 shows 0, 1, 2, and so on. If the
        // ticks run out first, onFinish still writes 50.
        scoreView.setText(String.valueOf(scoreView.score - tickCount));
        tickCount = tickCount - 1;
    }
}
