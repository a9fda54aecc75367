/*
 * Runs the app's start path as a single Robolectric run, with native graphics and a fixed 360x640
 * dp screen, against a local stub server. start moves from screen to screen through open, which
 * builds each activity from an intent's component name, so the run follows whichever screen the
 * previous one started. print and collectTexts walk the decor view tree. collectTexts also reports
 * visible progress bars, which the final wait uses to tell when loading has stopped. swipeLeft
 * feeds synthetic touches and steps the scroller by hand, because the looper's clock only moves
 * when it is idled.
 */
package com.evrotia.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.gamecenter.framework.ui.scroller.ScrollerViewGroup;
import com.evrotia.gamecenter.views.guide.UserGuideActivity;
import com.gau.go.game2324.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Starts the program as a launcher would, inside Robolectric, with the server stand-in running:
 * opens the launcher intent's activity and lets the splash pass. On the user guide (every run here
 * is a first open) it pictures the guide to target/guide.png, swipes to the last page and taps its
 * button, as a new user would. Then it prints the screen it reached and its texts once its replies
 * have arrived, and writes a picture of it to target/screen.png. Not a test: run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(StubServer.PORT);
        try {
            // Native graphics set up their JNI class table on the first file decode: done here on the
            // main thread, since a first decode on an image loader thread aborts the VM.
            File warmUp = File.createTempFile("warm-up", ".png");
            try (FileOutputStream out = new FileOutputStream(warmUp)) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BitmapFactory.decodeFile(warmUp.getPath());
            Context context = RuntimeEnvironment.getApplication();
            // The intent a launcher would use for this package; its component names the first
            // screen.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = open(intent);
            // Moves the looper's clock 3 seconds forward so that delayed messages, such as the
            // splash's, run and start the next screen.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // next is null if nothing was started within those 3 seconds, and the run then carries
            // on with the first screen.
            if (next != null) {
                activity = open(next);
            }
            if (activity instanceof UserGuideActivity) {
                print(activity, "target/guide.png");
                ScrollerViewGroup pager = activity.findViewById(R.id.container);
                View start = activity.findViewById(R.id.llAction);
                // Swipes at most three times and stops as soon as the button shows, so a guide
                // with fewer pages is not swiped further.
                for (int page = 1; page < 4 && !start.isShown(); page++) {
                    swipeLeft(pager);
                }
                System.out.println("tap: the last guide page's button");
                start.performClick();
                // The button's click starts the next screen, whose recorded intent is opened the
                // same way as the first.
                activity = open(shadowOf(activity).getNextStartedActivity());
            }
            // Replies from the server stand-in arrive on other threads: waits until nothing shows
            // progress and the texts have stayed the same for a second (at most 15 seconds).
            List<String> texts = new ArrayList<>();
            // same counts quiet tries in a row; for example, if the texts last change at try 40,
            // same drops to 0 there and reaches 20 at try 60, which ends the loop.
            for (int i = 0, same = 0; i < 300 && same < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                List<String> now = new ArrayList<>();
                boolean busy = collectTexts(activity.getWindow().getDecorView(), now);
                // A try is quiet only when no progress bar is visible and the texts equal the
                // previous try's in the same order; any other try resets the count.
                same = !busy && now.equals(texts) ? same + 1 : 0;
                texts = now;
            }
            print(activity, "target/screen.png");
        } finally {
            server.stop(0);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Requires an intent with an explicit component that names an Activity subclass, which is
        // what the unchecked cast relies on.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the messages posted during setup, so the returned activity has handled its first
        // queued work.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Prints the screen's name and texts, and writes its picture to file. */
    private static void print(Activity activity, String file) throws Exception {
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    /** Drags the pager from the right to the left quarter, as a finger would, and lets the page settle. */
    private static void swipeLeft(ScrollerViewGroup pager) {
        long down = SystemClock.uptimeMillis();
        int width = pager.getWidth();
        // The touches run along y 100; for a 720-pixel-wide pager, the finger goes down at x 540.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 3 / 4, 100, 0));
        // Moves in 20-pixel steps with 10 ms of looper time between them, so the events carry
        // rising times; for a 720-pixel pager the steps go from x 520 down to x 180.
        for (int x = width * 3 / 4 - 20; x >= width / 4; x -= 20) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width / 4, 100, 0));
        // Twenty rounds of 100 ms (2 seconds of looper time) call computeScroll after each round,
        // because without drawing nothing else advances the scroller's animation.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    /** Adds the shown texts under view to texts; answers whether a progress bar is on screen. */
    private static boolean collectTexts(View view, List<String> texts) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree, and it
        // counts as not busy.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // A progress bar counts only when getGlobalVisibleRect reports some of its area on screen.
        boolean busy = view instanceof ProgressBar && view.getGlobalVisibleRect(new Rect());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // busy ORs in every child's answer, so one visible bar anywhere below marks the
                // whole tree; texts are added depth first, in tree order.
                busy |= collectTexts(group.getChildAt(i), texts);
            }
        }
        return busy;
    }
}
