package com.example.xjw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.example.utils.SimpleHUD;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import qxfw.StubServer;
import qxfw.Store;

/** Base of the app's tests: the stand-in server runs (once per JVM) with its store back at the seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
        Store.reset();
        // The host's network: connected and available, as on a phone with Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, while the app's background work runs; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the app's AsyncTasks have all run and their results reached the screen, including tasks that those
     * results or the next layouts start.
     */
    public static void waitForTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = -1;
        while (done != pool.getCompletedTaskCount()) {
            waitFor("background tasks", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
            done = pool.getCompletedTaskCount();
            advance(100);
        }
    }

    /** Moves the app's clock on, running what falls due (timers, delayed messages). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The days of the month of the seven days from today, in the text order the forecast charts sort them. */
    public static List<String> weekDaysAsSorted() {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(LocalDate.now().plusDays(i).format(DateTimeFormatter.ofPattern("dd")));
        }
        Collections.sort(days);
        return days;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until this toast shows. */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Starts an activity as the app does, through its lifecycle to resumed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the test's screens, so that their windows and timers don't reach into the next test. */
    @After
    public void closeScreens() {
        // Replies still on their way reach the screens that asked for them while they are open, not the next test.
        waitFor("the stand-in's last replies", () -> StubServer.quietFor(50));
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that was already finished or fails on the way down; the next test starts clean either way
            }
        }
        opened.clear();
        SimpleHUD.dismiss();
    }

    /** The next activity this one started, opened as the app would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return open(type, intent);
    }

    /** The texts the activity shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
