package com.evrotia.gamecenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evrotia.gamecenter.activity.BootActivity;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.prefs.LoginPrefs;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
import com.evrotia.gamecenter.privilegecenter.SimplePrivilegeItem;
import com.evrotia.gamecenter.views.privilege.PersonalCenterActivity;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountPrivilegeTest {
    private HttpServer server;
    private MainActivity main;
    private View center;

    @Before
    public void openPrivilegeCenter() throws Exception {
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication(), "preference_2324game_apk");
        prefs.setFlag("first_open_key");
        prefs.commit();
        while (PageCache.historySize() > 0) {
            PageCache.popTop();
        }
        PageCache.clearCache();
        UserSession.getInstance().logout();
        server = StubServer.start(StubServer.PORT);
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText("特权中心") != null);
        tap(findText("特权中心"));
        // The pages scroll as the screen draws; one frame after the scroll's time settles it.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        waitFor(() -> findText("积分兑换") != null);
        center = root.findViewById(R.id.rlUserInfo);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Waiting.waitFor(condition, Duration.ofMillis(25)); // timers (score count-up) move too
    }

    /** Taps as a user would, apart enough for the program's guard against repeated taps. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View findText(String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.contentEquals(((TextView) view).getText()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the header (logged out it opens the login dialog), fills the dialog, submits, waits for the answer. */
    private Dialog submitLogin(String user, String password, boolean register) throws Exception {
        tap(center);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (register) {
            tap(dialog.findViewById(R.id.btnSwitchMode));
        }
        ((TextView) dialog.findViewById(R.id.etUsername)).setText(user);
        ((TextView) dialog.findViewById(R.id.etPassword)).setText(password);
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.btnSubmit));
        waitFor(() -> ShadowToast.getLatestToast() != null); // each answer is told by a toast
        return dialog;
    }

    private Activity openItem(View view) throws Exception {
        while (!(view instanceof SimplePrivilegeItem)) {
            view = (View) view.getParent();
        }
        tap(view);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @Test
    public void centerShowsTypesAndNotices() throws Exception {
        waitFor(() -> findText("玩家小明兑换了《游戏点卡10元》") != null);
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.privilege_type_list)).getChildCount());
        assertTrue(findText("游戏周边T恤") != null);
        assertTrue(findText("星际新手包") != null); // a gift shows its short name
    }

    @Test
    public void loginAnswers20BroadcastsAndHeaderThenOpensPersonalCenter() throws Exception {
        assertTrue(!submitLogin("demo", "123456", false).isShowing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "action_2324gamecenter_personalLogin".equals(intent.getAction())));
        assertEquals("demo", ((TextView) center.findViewById(R.id.textViewLoginUsername)).getText().toString());
        // The saved account holds the session, not the password.
        assertEquals("", LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).loadUserInfo().password);
        TextView score = center.findViewById(R.id.alreadyScore);
        waitFor(() -> "500".equals(score.getText().toString()));
        tap(center);
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserSession.getInstance().logout(); // the next user starts without demo's points
        assertEquals(0, UserSession.getInstance().getScore());
    }

    @Test
    public void wrongPasswordAnswersItsCode() throws Exception {
        assertTrue(submitLogin("demo", "654321", false).isShowing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserSession.getInstance().getLoginState());
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        submitLogin("newplayer", "secret1", true);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        UserSession.getInstance().logout();
        submitLogin("newplayer", "secret1", false);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newplayer", UserSession.getInstance().getUserName());
    }

    @Test
    public void receivingAGiftShowsItsSerialAndTakesPoints() throws Exception {
        submitLogin("demo", "123456", false);
        Activity gift = openItem(main.findViewById(R.id.unit1));
        tap(gift.findViewById(R.id.buttonGet));
        TextView serial = gift.findViewById(R.id.textViewOrderNum);
        waitFor(() -> serial.isShown());
        assertTrue(serial.getText().toString().startsWith("SN"));
        assertEquals(490, GameAppTracker.getInstance().getScore());
    }

    @Test
    public void exchangeLowersScoreAndContactFormChecksPhoneLength() throws Exception {
        submitLogin("demo", "123456", false);
        Activity goods = openItem(findText("游戏点卡10元"));
        tap(goods.findViewById(R.id.buttonGet));
        waitFor(() -> goods.findViewById(R.id.llUserInfo).isShown());
        assertEquals(400, GameAppTracker.getInstance().getScore());
        ((TextView) goods.findViewById(R.id.etPhone)).setText("1380013800");
        ((TextView) goods.findViewById(R.id.etName)).setText("小明");
        tap(goods.findViewById(R.id.buttonGet));
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) goods.findViewById(R.id.etPhone)).setText("13800138000");
        tap(goods.findViewById(R.id.buttonGet));
        waitFor(() -> goods.findViewById(R.id.llProcessInfo).isShown());
    }

    @Test
    public void exchangeWithTooFewPointsSaysSo() throws Exception {
        submitLogin("poorplayer", "secret1", true);
        Activity goods = openItem(findText("游戏点卡10元"));
        tap(goods.findViewById(R.id.buttonGet));
        waitFor(() -> "积分不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
