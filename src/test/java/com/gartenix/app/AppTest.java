package com.gartenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.basemodel.http.OkHttpUtils;

import kotlin.Lazy;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.ShopServer;
import com.gartenix.app.activity.HolderActivity;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.other.UserUtil;
import com.qmuiteam.qmui.arch.QMUIFragment;

/**
 * Base of the tests: the app as Robolectric starts it, with the backend stand-in on a free port of
 * this machine (so test runs side by side don't collide), and helpers to drive its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ShopServer server;

    @Before
    public void startServer() {
        // Port 0 lets the server take a free port. rootHost is set from server.port() afterwards,
        // so the app's calls reach this server.
        server = ShopServer.start(0);
        AppConfig.rootHost = "http://127.0.0.1:" + server.port();
    }

    /**
     * The screens' last calls answer before the stand-in stops, and the screens stop hearing the
     * app's events: neither reaches the next test, whose app is a new one.
     */
    @After
    public void stopServer() throws ReflectiveOperationException {
        // Waits first so that no call is still running when the server stops and fails it.
        waitForCalls();
        // EventBus's private typesBySubscriber map is read by reflection. If EventBus renames that
        // field, this teardown breaks.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied before unregistering, because unregister removes entries from the
        // same map that is being iterated.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        server.stop();
    }

    /** Signs the user in, as a login keeps the session the server gave. */
    public static void signIn(ShopServer server, String user) {
        LocalUserInfo session = new LocalUserInfo();
        session.setAccess_token(server.signIn(user));
        UserUtil.getInstance().setUserInfo(session);
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time. The 5 ms sleep lets the HTTP threads hand over answers
        // between looper runs.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted along with the last answer runs
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until every HTTP call the app has made is answered. */
    public static void waitForCalls() throws ReflectiveOperationException {
        // The Kotlin object keeps its client in a lazy "client$delegate" field. Checking
        // isInitialized avoids creating a client just to wait on it. If it was never created, no
        // call was made.
        Field field = OkHttpUtils.class.getDeclaredField("client$delegate");
        field.setAccessible(true);
        Lazy<?> client = (Lazy<?>) field.get(OkHttpUtils.INSTANCE);
        if (client.isInitialized()) {
            Dispatcher calls = ((OkHttpClient) client.getValue()).dispatcher();
            // Both counts must be zero: a queued call has not started yet, but it will still be
            // answered.
            waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        }
    }

    /** Starts an activity as Android would, through its whole start-up. */
    public static Activity launch(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a sub-screen as HolderActivity.startFragment does, in its own holder activity. */
    public static Activity open(Class<? extends QMUIFragment> screen, Bundle bundle) {
        HolderActivity.startFragment(RuntimeEnvironment.getApplication(), screen, bundle);
        // startFragment only records the intent on the application. That recorded intent is
        // launched here by hand.
        return launch(HolderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Waits for the activity to start another one, and starts that one. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda. getNextStartedActivity
        // removes the intent it returns, so it is read once and kept.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return launch((Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped together with all its children. Empty texts are
        // skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // The order is depth-first child order in the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the text, as a person would: the nearest clickable view that holds it. */
    public static void tap(Activity activity, String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text under root (a dialog's window, a page), as tap does on an activity, once it shows. */
    public static void tapIn(View root, String text) {
        View[] found = new View[1];
        try {
            // Waiting lets a tap follow an action whose screen is still loading. On timeout the
            // error lists the texts that do show.
            waitFor(() -> (found[0] = find(root, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        View view = found[0];
        // Climbs from the matched text to the nearest ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * First TextView, depth-first, whose whole text equals the given text. Unlike texts, this does
     * not check visibility.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
