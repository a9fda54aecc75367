package com.evrotia.gamecenter.views.privilege;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;

/**
 * The signed-in user's page (from the Privilege Center header): name, current score, my gifts,
 * score centre, how to get points, and logout.
 */
public class PersonalCenterActivity extends Activity {
    TextView scoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        ((AppGameTitleChild) findViewById(R.id.title_view)).setTitleText(R.string.personal_center_title);
        ((TextView) findViewById(R.id.tvUserName)).setText(UserSession.getInstance().getUserName());
        scoreView = (TextView) findViewById(R.id.tvScore);
        findViewById(R.id.btnMyGifts).setOnClickListener(new PrivilegeListClickListener(this));
        findViewById(R.id.btnScoreCenter).setOnClickListener(new ScoreCenterClickListener(this));
        findViewById(R.id.btnScoreRules).setOnClickListener(new WebContentClickListener(this));
        findViewById(R.id.btnLogout).setOnClickListener(new PersonalCenterClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new ScoreLoadTask(this).execute();
    }

    /** Logs the user out and leaves the page. */
    static void handleClick(PersonalCenterActivity activity) {
        UserSession.getInstance().logout();
        activity.finish();
    }
}
