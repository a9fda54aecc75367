/*
 * Builds the score page, then asks the request manager for the list, with this activity as the
 * listener. The loaded list arrives in onListLoaded, which hands it to the handler as message 0,
 * so the views are touched only on the thread the handler was created on. showScores builds the
 * adapter and the total line. Item taps go through toggleItem, which flips one item and refreshes
 * the total. A needScore extra that is missing shows as 0.
 */
package com.evrotia.gamecenter.views.privilege;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;

import java.util.List;

/**
 * Ways to earn the points a privilege still needs (extra needScore): the apps whose download gives
 * points (URL 15), the first six picked; leaving downloads the picked ones, or jumps to the
 * centre's page.
 */
public class GetMoreScoreActivity extends Activity implements PrivilegeDataListener {
    ScoreAppAdapter adapter;
    private final Handler handler = new GetMoreScoreHandler(this);
    private ListView listView;
    private TextView totalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_more_score);
        ((AppGameTitleChild) findViewById(R.id.title_view)).setTitleText(R.string.get_more_score_title);
        ((TextView) findViewById(R.id.tvNeedScore)).setText(
                getString(R.string.get_more_score_need, getIntent().getIntExtra("needScore", 0)));
        totalView = (TextView) findViewById(R.id.tvTotalScore);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new ScoreItemClickListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new ScoreBackClickListener(this));
        findViewById(R.id.btnExit).setOnClickListener(new ScoreExitClickListener(this));
        GameRequestManager.getInstance().requestPrivilege(this);
    }

    static void showScores(GetMoreScoreActivity activity, List infos) {
        activity.adapter = new ScoreAppAdapter(activity, infos);
        activity.listView.setAdapter(activity.adapter);
        activity.showTotal();
    }

    /**
     * Needs showScores to have run first; before that the adapter is null.
     */
    static void toggleItem(GetMoreScoreActivity activity, int position) {
        activity.adapter.toggleChecked(position);
        activity.showTotal();
    }

    /**
     * The total is read back from the adapter, so it is recomputed after every load and every
     * toggle.
     */
    private void showTotal() {
        totalView.setText(getString(R.string.get_more_score_total, adapter.getTotalScore()));
    }

    @Override
    public void onListLoaded(List data) {
        handler.obtainMessage(0, data).sendToTarget();
    }

    /**
     * A failed request leaves the screen as it is.
     */
    @Override
    public void onFailure() {
    }
}
