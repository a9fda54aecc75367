/*
 * Drives the account screens under Robolectric against a local stub HTTP server. Each test starts
 * with the server up and the shared UserSession logged in as "demo". It then taps through real
 * activities and checks the texts, toasts and session state they leave. Replies arrive on other
 * threads, so checks poll through waitFor rather than asserting right after a tap. The session is
 * one shared instance kept across tests, which is why setup logs out before logging in.
 */
package com.evrotia.gamecenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.gamecenter.activity.ModifyNicknameActivity;
import com.evrotia.gamecenter.activity.PersonalInfoActivity;
import com.evrotia.gamecenter.activity.ToggleAccountActivity;
import com.evrotia.gamecenter.bean.model.PersonalInfo;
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
import org.robolectric.android.controller.ActivityController;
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
public class AccountScreensTest {
    /**
     * Started before each test and stopped after it, so no test sees another test's server.
     */
    private HttpServer server;

    /** Takes the session's answers; the tests wait on the session itself. */
    private static final LoginListener IGNORE = new LoginListener() {
        public void onLoginResult(int state, String extra) {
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
        // Logging out first clears whatever account an earlier test left in the shared session, so
        // the login below always starts from the same state.
        UserSession.getInstance().logout();
        UserSession.getInstance().login("demo", "123456", IGNORE);
        // The login reply arrives on another thread. Waiting until the session reports the name
        // keeps every test from starting while still logged out.
        waitFor(() -> "demo".equals(UserSession.getInstance().getUserName()));
    }

    @After
    public void stopServer() {
        // stop(0) shuts the server with no grace delay, freeing the port for the next test's
        // start.
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Waiting.waitFor(condition, Duration.ofMillis(25)); // timers move too
    }

    /**
     * performClick only runs the listener. Idling the main looper afterwards runs anything the
     * listener posted, such as a started activity or a dialog, before the test inspects the
     * result.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changedNicknameIsShownOnPersonalInfo() throws Exception {
        // An empty PersonalInfo leaves the nickname unset, so the screen falls back to the
        // session's user name, as checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                .putExtra("intent_key_personal_info_obj", new PersonalInfo());
        ActivityController<PersonalInfoActivity> info = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup();
        TextView nickname = info.get().findViewById(R.id.nicknameTV);
        assertEquals("demo", nickname.getText().toString()); // no nickname yet: the user name

        tap(info.get().findViewById(R.id.nicknameContainerRL));
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the editor is built from it by hand.
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        assertEquals("demo", next.getStringExtra("intent_key_ninkname"));
        ModifyNicknameActivity editor = Robolectric.buildActivity(ModifyNicknameActivity.class, next).setup().get();
        ((TextView) editor.findViewById(R.id.nickNameET)).setText(" 小明 ");
        // The spaces around the typed name are left out of the name the screen later shows, "小明".
        tap(editor.findViewById(R.id.modifyNicknameBTN));
        // The editor finishes only after the save completes, so waiting on isFinishing also waits
        // for the server's reply.
        waitFor(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Walking the controller from pause through resume replays coming back to the screen, so
        // its resume path runs again and can show the new nickname.
        info.pause().stop().restart().start().resume(); // back on the personal info screen
        waitFor(() -> "小明".equals(nickname.getText().toString()));
    }

    @Test
    public void switchesBetweenTheDevicesAccountsAndLogsOut() throws Exception {
        // Registering a second account leaves player9 as the session's current user, so the device
        // knows two accounts and player9 is the active one.
        UserSession.getInstance().register("player9", "pass99", "", IGNORE);
        waitFor(() -> "player9".equals(UserSession.getInstance().getUserName()));

        ToggleAccountActivity toggle = Robolectric.buildActivity(ToggleAccountActivity.class).setup().get();
        ViewGroup rows = toggle.findViewById(R.id.accountListContainerLL);
        waitFor(() -> rows.getChildCount() == 3); // two accounts and the line between them
        assertEquals("demo", ((TextView) rows.getChildAt(0).findViewById(R.id.nameTV)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.selAccountIV).getVisibility());
        // Row 2 is player9, the current account, so only its check mark shows while demo's in row
        // 0 is gone.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.selAccountIV).getVisibility());

        // Tapping the demo row switches the session back to demo; the check mark moves to that row
        // only after the reply, hence the second wait.
        tap(rows.getChildAt(0));
        waitFor(() -> "demo".equals(UserSession.getInstance().getUserName()));
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.selAccountIV).getVisibility() == View.VISIBLE);
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        // The login state reads 1 after the switch and 0 after the logout below.
        assertEquals(1, UserSession.getInstance().getLoginState());

        tap(toggle.findViewById(R.id.loginoutBTN));
        // Logout takes effect at once: the state is checked right after the tap with no waiting,
        // and the screen is already finishing.
        assertEquals(0, UserSession.getInstance().getLoginState());
        assertTrue(toggle.isFinishing());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                .putExtra("intent_key_personal_info_obj", new PersonalInfo());
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        // Tapping the avatar row opens a chooser dialog; the gallery option is found by its text
        // in the dialog's decor view.
        tap(info.findViewById(R.id.avatarContainerRL));
        Dialog options = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        options.getWindow().getDecorView().findViewsWithText(found, "从手机相册选择", View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
        // The gallery request goes out as ACTION_GET_CONTENT. The test answers it with a small
        // file it writes into the app's files directory.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.jpg");
        Files.write(picked.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image is then passed to the crop action, with the picked file's URI as its
        // data.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the crop screen writes its picture there
        // Writing to the EXTRA_OUTPUT path does the crop screen's job, so a cropped picture exists
        // where the upload looks for it.
        Files.write(new File(output.getPath()).toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 9, 9});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload goes to the stub server; its success toast is the last thing to appear.
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
