package com.gartenix.app;


import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.SPManager;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.CheckoutApi;

/** The shop's product, cart and checkout tests: a signed-in user, sub-screens, dialogs, toasts. */
public abstract class ShopTest extends AppTest {

    /** The country the user picked at the first start: the United States, prices in dollars. */
    @Before
    public void pickUnitedStates() {
        // JUnit runs AppTest's @Before first, so the server is up before these are written. The
        // tests' expected prices such as "$ 6.99" depend on this "$".
        SPManager.sPutString("SP_LOCALE_REGION", "US");
        SPManager.sPutString("SP_LOCALE_SYMBOL", "$");
        SPManager.sPutString("SP_LOCALE_ABBR", "USD");
    }

    protected CheckoutApi shop() {
        return CheckoutApi.of(server);
    }

    /** Signs "anna" in, as a login would. */
    protected void signIn() {
        signIn(server, "anna");
    }

    /** Anna's address book gets her home address (the shop's address endpoint, as the address form posts it). */
    protected void addAddress() {
        try {
            // Goes to the server directly, not through the app's form. It uses the signed-in
            // token, so signIn must run first.
            HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/api/v1/user/shippingAddress").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.setRequestProperty("Authorization", "Bearer " + UserUtil.getInstance().getUserAccessToken());
            // No Content-Type is set, so HttpURLConnection's default form encoding is used. Spaces
            // are already escaped as %20.
            post.getOutputStream().write(("firstName=Anna&middleName=Green&phoneAreaCode=1&phone=2125550143&country=US"
                    + "&city=New%20York&street=Garden%20St&streetNo=12&zipCode=10001&isDefault=true").getBytes());
            // Reading the response completes the request. An error status makes getInputStream
            // throw, which fails the test.
            post.getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the sub-screen activity shows. */
    protected static Class<?> screenOf(Activity activity) {
        // Only activities hosting QMUI fragments, such as the ones open() starts, can be cast
        // here.
        return ((QMUIFragmentActivity) activity).getCurrentFragment().getClass();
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
                // Robolectric keeps dismissed dialogs in getShownDialogs, so only dialogs still
                // showing count.
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog.getWindow().getDecorView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void waitForToast(String text) {
        try {
            // Only the latest toast is compared. A matching toast followed by a different one
            // fails.
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }
}
