package com.misator.magnolia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misator.magnolia.ui.activity.SplashActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the backend stand-in runs on this machine, the app starts from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(8686);
        server.reset();
    }

    /** ARouter keeps its first Application in static state: let the next test start it anew. */
    @After
    public void resetRouter() throws ReflectiveOperationException, InterruptedException {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        // Timers a screen left running would tick into the next test's main looper, and calls
        // still on the io threads would answer into it: stop both, and let the threads end first.
        List<Thread> rx = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("RxCachedThreadScheduler") || t.getName().startsWith("RxComputationThreadPool")) {
                rx.add(t);
            }
        }
        Schedulers.shutdown();
        long deadline = System.currentTimeMillis() + 5000;
        for (Thread t : rx) {
            t.join(Math.max(1, deadline - System.currentTimeMillis()));
        }
        Schedulers.start();
        // FileProvider keeps the folders of the first test that used it; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Activities of this test are never destroyed: they would stay on the default EventBus and
        // take the next test's events first (in registration order).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MyApplication.activities.clear();
        CONTROLLERS.clear();
    }

    /** A first start: the agreement is accepted, the login screen opens. */
    public static Activity loginScreen() {
        launch(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        return next();
    }

    /** Logs the staff member in from the app's start: the main screen, once home has the operator's communities. */
    public static Activity mainScreen(String phone, String pwd) {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.tv_login).performClick();
        Activity main = next();
        waitFor(() -> texts(main.findViewById(R.id.tv_before_year)).length() > 0);
        return main;
    }

    /** Runs the steps and fails if they crash the app: an error that no subscriber takes reaches RxJavaPlugins. */
    public static void noCrash(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** Waits the click throttle of the screens (one click a second) out. */
    public static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until done holds; Rx work on io threads finishes on real threads (60 s for loaded machines). */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity of the app that it starts and brings it up (system screens such as a permission request pass by). */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null);
        try {
            return launch((Class<? extends Activity>) Class.forName(intent[0].getComponent().getClassName()), intent[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The life cycle of an activity that launch or next brought up, for a test to drive as a phone would. */
    public static ActivityController<?> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Rows in the list; -1 while there is none yet (e.g. the loading dialog is the latest one). */
    public static int count(RecyclerView rv) {
        return rv == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The laid-out row of the list that shows the text. */
    public static View row(RecyclerView rv, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first shown text view under root that reads text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every visible text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
