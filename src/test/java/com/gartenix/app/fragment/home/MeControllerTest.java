/*
 * Covers the Me tab for a guest and for a signed-in user, and the guide dialog a new user sees
 * there. signIn here both signs in on the test server and sets the local user info, and fragmentOf
 * reads which fragment a started QMUI activity will show. Screens that a row opens are never
 * launched; the tests only inspect the next intent that Robolectric recorded.
 */
package com.gartenix.app.fragment.home;

import static com.gartenix.app.AppTest.tapIn;
import static com.gartenix.app.fragment.order.OrdersTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.fragment.address.AddressManagerFragment;
import com.gartenix.app.fragment.earn.reward.CouponsFragment;
import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.SPManager;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab and its rows, and the new-user earn-credits guide over it. */
public class MeControllerTest extends AppTest {

    static final String USER = "ann@example.com";

    /**
     * Signs in on the server and also stores a local user with this email and a zero cash value,
     * so the Me tab shows a signed-in state.
     */
    void signIn() {
        signIn(server, USER);
        UserUtil.getInstance().setUserLoginInfo(JsonUtils.deserialize("{\"email\":\"" + USER + "\",\"cashs\":\"0\"}",
                BaseUserInfo.class));
    }

    static String fragmentOf(Intent intent) {
        // Reads the fragment class name that a QMUIFragmentActivity intent will show, used to
        // check where a row leads.
        return intent.getStringExtra(QMUIFragmentActivity.QMUI_INTENT_DST_FRAGMENT_NAME);
    }

    @Test
    public void aGuestIsSentToSignIn() {
        SPManager.sPutBoolean("SP_CREDITS_GUIDE_LOGIN", true);
        Activity main = launch(MainActivity.class, new Intent());
        tap(main, "Me");
        assertTrue(texts(main.findViewById(R.id.me_scrollview)).contains("Sign in / Register"));

        tapIn(main.findViewById(R.id.me_scrollview), "Wallet");
        // A guest tapping a row that needs an account gets the login activity started instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUsersCreditCouponsAndRowsAreShown() {
        signIn();
        // The guide test below ends with this flag set, so setting it here opens the tab as if the
        // guide had already been finished.
        SPManager.sPutBoolean("SP_CREDITS_GUIDE_WALLET", true);
        server.orders.addCash(USER, "INVITE", 5);
        server.orders.addCoupon(USER, "$5 off", 5, 30, 7);
        Activity main = launch(MainActivity.class, new Intent());
        tap(main, "Me");
        View me = main.findViewById(R.id.me_scrollview);
        // The 5 cash from the INVITE grant is shown as "5.00 Cash" and the single coupon makes the
        // count "1".
        waitFor(() -> texts(me).contains("5.00 Cash") && texts(me).contains("1"));
        assertTrue(texts(me).contains(USER));

        tapIn(main.findViewById(R.id.me_scrollview), "Coupons");
        assertEquals(CouponsFragment.class.getName(), fragmentOf(shadowOf(main).getNextStartedActivity()));
        tapIn(main.findViewById(R.id.me_scrollview), "Shipped");
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderFragment.class.getName(), fragmentOf(orders));
        // The Shipped row opens the order list at tab index 3.
        assertEquals(3, orders.getBundleExtra(QMUIFragmentActivity.QMUI_INTENT_FRAGMENT_ARG).getInt("index"));
    }

    @Test
    public void theGuideShowsANewUserWhereToEarnCredits() {
        signIn();
        Activity main = launch(MainActivity.class, new Intent());
        tap(main, "Me");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The guide has two steps: Next moves on, and Got it closes it and opens the address book.
        tapInDialog("Next");
        tapInDialog("Got it");
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressManagerFragment.class.getName(), fragmentOf(book));
        Bundle args = book.getBundleExtra(QMUIFragmentActivity.QMUI_INTENT_FRAGMENT_ARG);
        assertEquals("1", args.getString("type"));
        // Finishing the guide sets the wallet flag, so the guide is not shown again on the next
        // visit.
        assertTrue(SPManager.sGetBoolean("SP_CREDITS_GUIDE_WALLET", false));
    }
}
