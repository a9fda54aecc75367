/*
 * Exercises the game circle screens against the local stub server: the feed, the post editor,
 * comments, circle detail, circle selection and circle ordering. Setup starts the server, logs
 * out, then logs in as demo and waits until the listener has counted a new login answer and the
 * session holds that name. Tests build activities directly, tap through them and follow the
 * intents they start. Every tap goes through tap, which spaces clicks and idles the main looper.
 * Every wait goes through a waitFor that passes a 25 ms step. Teardown stops the server.
 */
package com.evrotia.gamecenter.gamecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.activity.CircleContentCommentActivity;
import com.evrotia.gamecenter.activity.CircleContentCommitActivity;
import com.evrotia.gamecenter.activity.GameCircleDetailActivity;
import com.evrotia.gamecenter.activity.GameCircleMainActivity;
import com.evrotia.gamecenter.activity.SelectCircleActivity;
import com.evrotia.gamecenter.model.GameContentInfo;
import com.evrotia.gamecenter.model.circle.CircleInfo;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.gamecenter.views.mygame.GameCircleOrderActivity;
import com.evrotia.gamecenter.views.recommend.AppDetailedActivity;
import com.evrotia.gamecenter.views.recommend.ShowBigPictureActivity;
import com.evrotia.gamecenter.Waiting;
import com.gau.go.game2324.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameCircleTest {
    /** A 2x2 PNG, the picture the gallery hands back. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";

    private HttpServer server;

    /** Login answers seen: each comes after its login broadcast, which open circle screens reload on. */
    private static volatile int loginAnswers;

    /** Takes the session's answers, counting the login ones. */
    private static final LoginListener IGNORE = new LoginListener() {
        // Only increments; a test snapshots the count before a login call and waits for it to
        // grow, so the wait ends on an answer to that call rather than one counted earlier.
        public void onLoginResult(int state, String extra) {
            loginAnswers++;
        }

        public void onListResult(int state, List list) {
        }

        public void onIntResult(int type, int result) {
        }

        public void onFullResult(int state, int total, int receive, int score, List list) {
        }
    };

    @Before
    public void login() throws Exception {
        server = StubServer.start(StubServer.PORT);
        // Logging out first makes every test begin with a fresh login, whatever session the shared
        // UserSession instance was left in.
        UserSession.getInstance().logout();
        // The snapshot is taken before login, and the name check makes sure the session ended up
        // holding demo, not just that some answer came.
        int answers = loginAnswers;
        UserSession.getInstance().login("demo", "123456", IGNORE);
        waitFor(() -> loginAnswers > answers && "demo".equals(UserSession.getInstance().getUserName()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Waiting.waitFor(condition, Duration.ofMillis(25)); // timers move too
    }

    /** Taps apart enough for the program's guard against repeated taps. */
    private static void tap(View view) throws InterruptedException {
        // 850 ms pass before each click; idling afterwards runs whatever the click posted to the
        // main looper.
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case; the
     * first match is returned, or null if none.
     */
    private static View findText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Takes the next activity that from started, asserts it is type, and builds it with that
     * intent so its extras reach the new screen; if nothing was started, next is null and the test
     * fails.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void postWithPictureIsInMySharesAndTakesAComment() throws Exception {
        GameCircleMainActivity main = Robolectric.buildActivity(GameCircleMainActivity.class).setup().get();
        waitFor(() -> findText(main, "这个游戏的打击感真不错") != null); // the ordered circle's post
        tap(main.findViewById(R.id.deliver));
        CircleContentCommitActivity editor = open(main, CircleContentCommitActivity.class);

        ((TextView) editor.findViewById(R.id.content_editor)).setText("今天通关了");
        // Adding a picture starts a GET_CONTENT pick; the test writes the PNG into the app's files
        // directory and returns its file URI as the pick's result.
        tap(editor.findViewById(R.id.circlecontent_addimg));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        Files.write(picture.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        android.view.ViewGroup thumbnails = editor.findViewById(R.id.thumbnail_list);
        // The picked picture shows as a single thumbnail.
        assertEquals(1, thumbnails.getChildCount());
        tap(thumbnails.getChildAt(0)); // the picture enlarged, back closes it first
        assertEquals(View.VISIBLE, editor.findViewById(R.id.showBigPicContainerLL).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.showBigPicContainerLL).getVisibility());
        assertTrue(!editor.isFinishing());

        waitFor(() -> { // sending waits for the picture's compression
            // Each poll clears toasts and taps share; a tap that raises a toast was refused, so
            // the loop taps again until a tap raises none, which is the accepted send.
            ShadowToast.reset();
            editor.findViewById(R.id.circle_content_share).performClick();
            return ShadowToast.getLatestToast() == null;
        });
        // On success the editor finishes, shows the success toast and sets result code 180.
        waitFor(editor::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(180, shadowOf(editor).getResultCode());

        tap(main.findViewById(R.id.pop_menu)); // my shares
        assertEquals("我的分享", ((TextView) main.findViewById(R.id.show_menu_tv)).getText().toString());
        waitFor(() -> findText(main, "今天通关了") != null);
        View post = findText(main, "今天通关了");
        // Climbs from the matched text to its enclosing GameCircleContentItem, so the post's own
        // picture row and buttons are searched inside that item only.
        while (!(post instanceof GameCircleContentItem)) {
            post = (View) post.getParent();
        }
        android.view.ViewGroup pictures = post.findViewById(R.id.line1);
        assertEquals(1, pictures.getChildCount());
        // Tapping the post's only picture starts ShowBigPictureActivity, and its first picUrls
        // entry ends in .jpg even though a PNG was picked.
        tap(pictures.getChildAt(0)); // enlarged
        Intent big = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringArrayListExtra("picUrls").get(0).endsWith(".jpg"));

        tap(post.findViewById(R.id.comment));
        CircleContentCommentActivity comments = open(main, CircleContentCommentActivity.class);
        // The comment screen is ready once its list is visible; the sent comment must then appear
        // in it along with the success toast.
        waitFor(() -> comments.findViewById(R.id.mListView).getVisibility() == View.VISIBLE);
        ((TextView) comments.findViewById(R.id.inputbox)).setText("恭喜！");
        tap(comments.findViewById(R.id.commit));
        waitFor(() -> findText(comments, "恭喜！") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUsersFirstPostShowsInMySharesAfterTheEmptyTip() throws Exception {
        int answers = loginAnswers;
        // Registering is answered through onLoginResult too, so the same snapshot-and-wait
        // confirms the new user is in session.
        UserSession.getInstance().register("ceo88", "ceopass88", "", IGNORE);
        waitFor(() -> loginAnswers > answers && "ceo88".equals(UserSession.getInstance().getUserName()));
        GameCircleMainActivity main = Robolectric.buildActivity(GameCircleMainActivity.class).setup().get();
        waitFor(() -> findText(main, "您还没有分享内容哦，去分享点啥吧！") != null); // orders no circle
        View menu = main.findViewById(R.id.pop_menu);
        TextView menuText = main.findViewById(R.id.show_menu_tv);
        tap(menu); // my shares: none either
        waitFor(() -> { // back to my orders once the shares have answered
            // These clicks skip tap's spacing and idling and simply repeat until the menu text
            // switches back.
            menu.performClick();
            return "我的订阅".equals(menuText.getText().toString());
        });
        // The empty tip is still visible on my orders.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tipsView).getVisibility());
        tap(main.findViewById(R.id.deliver));
        CircleContentCommitActivity editor = open(main, CircleContentCommitActivity.class);
        ((TextView) editor.findViewById(R.id.content_editor)).setText("周末开黑，有人一起吗");
        // With no picture to compress, a single tap is expected to send.
        tap(editor.findViewById(R.id.circle_content_share));
        waitFor(editor::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        tap(menu); // my shares, empty when last read
        waitFor(() -> findText(main, "周末开黑，有人一起吗") != null);
        // Once the new post is read, the list is visible instead of the empty tip.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mListView).getVisibility());
    }

    @Test
    public void emptyAndOverLongCommentsAreRefusedAndLoggedOutUsersAskedToLogIn() throws Exception {
        // Builds the comment screen straight from a GameContentInfo extra, post 2 in circle 2,
        // without going through the feed.
        GameContentInfo post = new GameContentInfo();
        post.id = 2;
        post.text = "周末一起玩吧";
        post.circle = new CircleInfo();
        post.circle.id = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentCommentActivity.class)
                .putExtra("contentinfo", post);
        CircleContentCommentActivity comments = Robolectric.buildActivity(CircleContentCommentActivity.class, intent)
                .setup().get();
        waitFor(() -> comments.findViewById(R.id.mListView).getVisibility() == View.VISIBLE);
        TextView input = comments.findViewById(R.id.inputbox);

        // Blanks made of ASCII spaces and the ideographic space U+3000 count as empty and are
        // refused with the prompt toast.
        input.setText(" \u3000 ");
        tap(comments.findViewById(R.id.commit));
        assertEquals("请输入您的评论！", ShadowToast.getTextOfLatestToast());
        // 141 copies of one character exceed the 140-character limit; the 140 copies set below
        // pass the length check.
        input.setText(new String(new char[141]).replace('\0', '好'));
        tap(comments.findViewById(R.id.commit));
        assertEquals("文本内容不能超过140字符", ShadowToast.getTextOfLatestToast());
        assertEquals(141, input.getText().length()); // a refused comment stays in the box

        input.setText(new String(new char[140]).replace('\0', '好'));
        // Logged out, a valid comment opens a LoginDialog instead of sending; after logging in
        // again, the same text is sent.
        UserSession.getInstance().logout();
        tap(comments.findViewById(R.id.commit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        UserSession.getInstance().login("demo", "123456", IGNORE);
        // This wait polls getLoginState() for 1 instead of using the answer count.
        waitFor(() -> UserSession.getInstance().getLoginState() == 1);
        tap(comments.findViewById(R.id.commit));
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void circleNameOpensTheCircleAndSharedGameItsDetail() throws Exception {
        GameCircleMainActivity main = Robolectric.buildActivity(GameCircleMainActivity.class).setup().get();
        waitFor(() -> findText(main, "这个游戏的打击感真不错") != null);
        View post = findText(main, "这个游戏的打击感真不错");
        while (!(post instanceof GameCircleContentItem)) {
            post = (View) post.getParent();
        }
        tap(post.findViewById(R.id.OtherContentView)); // the shared game
        assertEquals(AppDetailedActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("动作游戏圈", ((TextView) post.findViewById(R.id.circle_name)).getText().toString());
        // Favouring updates the post's counter to 1 once the server answers.
        tap(post.findViewById(R.id.favorite));
        TextView favours = post.findViewById(R.id.favorites_count);
        waitFor(() -> "1".equals(favours.getText().toString()));
        // The circle name opens that circle's detail screen, which must list this post but not the
        // post belonging to the other circle.
        tap(post.findViewById(R.id.circle_name));
        GameCircleDetailActivity circle = open(main, GameCircleDetailActivity.class);
        assertEquals("动作游戏圈", ((TextView) circle.findViewById(R.id.circlename)).getText().toString());
        waitFor(() -> findText(circle, "这个游戏的打击感真不错") != null);
        assertEquals(null, findText(circle, "周末一起玩吧")); // the other circle's post
    }

    @Test
    public void selectCircleReturnsTheChosenCircle() throws Exception {
        SelectCircleActivity select = Robolectric.buildActivity(SelectCircleActivity.class).setup().get();
        ListView list = select.findViewById(R.id.mListView);
        // Waits for exactly two circles; clicking position 1 must finish with RESULT_OK and the
        // second circle as the serialized circleinfo extra.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        CircleInfo chosen = (CircleInfo) shadowOf(select).getResultIntent().getSerializableExtra("circleinfo");
        assertEquals("休闲游戏圈", chosen.name);
    }

    @Test
    public void orderedCirclesAreSavedAndTheirPostsListed() throws Exception {
        GameCircleOrderActivity order = Robolectric.buildActivity(GameCircleOrderActivity.class).setup().get();
        // The progress view turning INVISIBLE together with a circle name on screen means the list
        // has loaded before select all is tapped.
        waitFor(() -> order.findViewById(R.id.appfunc_hide_app_progress).getVisibility() == View.INVISIBLE
                && findText(order, "休闲游戏圈") != null);
        tap(order.findViewById(R.id.select_all_choice));
        tap(order.findViewById(R.id.hideok));
        waitFor(order::isFinishing);
        // Saving finishes with both circles in the ordercircle extra; a new feed then shows a post
        // from the circle just added.
        assertEquals(2, ((List) shadowOf(order).getResultIntent().getSerializableExtra("ordercircle")).size());

        GameCircleMainActivity main = Robolectric.buildActivity(GameCircleMainActivity.class).setup().get();
        waitFor(() -> findText(main, "周末一起玩吧") != null); // the newly ordered circle's post
    }

    @Test
    public void deletedShareIsGone() throws Exception {
        GameCircleMainActivity main = Robolectric.buildActivity(GameCircleMainActivity.class).setup().get();
        waitFor(() -> findText(main, "这个游戏的打击感真不错") != null);
        tap(main.findViewById(R.id.pop_menu)); // my shares
        waitFor(() -> findText(main, "周末一起玩吧") != null);
        View post = findText(main, "周末一起玩吧");
        while (!(post instanceof GameCircleContentItem)) {
            post = (View) post.getParent();
        }
        // The delete link opens a confirmation dialog; confirming removes the post from the list
        // and shows the success toast.
        tap(post.findViewById(R.id.del_textView));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.delete_ok_btn));
        waitFor(() -> findText(main, "周末一起玩吧") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // A new GameCircleMainActivity checks that the removal holds beyond the first screen's own
        // list.
        GameCircleMainActivity again = Robolectric.buildActivity(GameCircleMainActivity.class).setup().get();
        waitFor(() -> findText(again, "这个游戏的打击感真不错") != null);
        tap(again.findViewById(R.id.pop_menu));
        waitFor(() -> findText(again, "这个游戏的打击感真不错") != null); // the shares are read from the server
        assertEquals(null, findText(again, "周末一起玩吧"));
    }
}
