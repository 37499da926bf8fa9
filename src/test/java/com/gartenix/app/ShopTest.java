package com.gartenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.app.activity.HolderActivity;
import com.hb.basemodel.http.OkHttpUtils;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.SPManager;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import backend.CheckoutApi;

/** The shop's product, cart and checkout tests: a signed-in user, sub-screens, dialogs, toasts. */
public abstract class ShopTest extends AppTest {

    /** The country the user picked at the first start: the United States, prices in dollars. */
    @Before
    public void pickUnitedStates() {
        SPManager.sPutString("SP_LOCALE_REGION", "US");
        SPManager.sPutString("SP_LOCALE_SYMBOL", "$");
        SPManager.sPutString("SP_LOCALE_ABBR", "USD");
    }

    /**
     * The screens' last calls answer before the stand-in stops, and the screens stop hearing the
     * app's events: neither reaches the next test, whose app is a new one.
     */
    @After
    public void leaveNothingRunning() throws ReflectiveOperationException {
        Method client = OkHttpUtils.class.getDeclaredMethod("getClient");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.invoke(OkHttpUtils.INSTANCE)).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    protected CheckoutApi shop() {
        return CheckoutApi.of(server);
    }

    /** Signs "anna" in, as a login would. */
    protected void signIn() {
        LocalUserInfo info = new LocalUserInfo();
        info.setAccess_token(server.signIn("anna"));
        UserUtil.getInstance().setUserInfo(info);
    }

    /** Anna's address book gets her home address (the shop's address endpoint, as the address form posts it). */
    protected void addAddress() {
        try {
            HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/api/v1/user/shippingAddress").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.setRequestProperty("Authorization", "Bearer " + UserUtil.getInstance().getUserAccessToken());
            post.getOutputStream().write(("firstName=Anna&middleName=Green&phoneAreaCode=1&phone=2125550143&country=US"
                    + "&city=New%20York&street=Garden%20St&streetNo=12&zipCode=10001&isDefault=true").getBytes());
            post.getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a sub-screen as HolderActivity.startFragment does. */
    protected static Activity open(Class<? extends QMUIFragment> fragment, Bundle args) {
        return launch(HolderActivity.class, QMUIFragmentActivity.intentOf(RuntimeEnvironment.getApplication(),
                HolderActivity.class, fragment, args));
    }

    protected static Bundle args(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The showing dialog that holds the text, once it is there. */
    protected static View dialogWith(String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog.getWindow().getDecorView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the text in a window (a dialog's), as AppTest.tap does on an activity. */
    protected static void tapIn(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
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

    protected static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }
}
