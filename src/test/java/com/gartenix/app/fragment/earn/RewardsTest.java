/*
 * Robolectric tests of the reward screens for a signed-in user: coupons, the wallet and its
 * history, points, the daily check-in and invites. Each test gives the server's orders side
 * coupons, credit, points or an invite, opens one fragment through AppTest and waits for its
 * texts. page reads one page of a screen's view pager, so tab contents can be checked without
 * switching tabs.
 */
package com.gartenix.app.fragment.earn;

import static com.gartenix.app.fragment.order.OrdersTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.adapter.BaseFragmentAdapter;
import com.gartenix.app.fragment.earn.reward.CouponsFragment;
import com.gartenix.app.fragment.earn.reward.Re_dashboardFragment;
import com.gartenix.app.fragment.money.InviteFriendsFragment;
import com.gartenix.app.fragment.task.DailyBonusFragment;
import com.hb.basemodel.utils.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.OrdersApi;

/** The daily bonus, inviting friends, my coupons, the wallet and the reward points. */
public class RewardsTest extends AppTest {

    static final String USER = "ann@example.com";

    @Before
    public void signIn() {
        signIn(server, USER);
    }

    /** The texts of one page of a screen's view pager. */
    static List<String> page(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_rewardFun);
        return texts(((BaseFragmentAdapter) pager.getAdapter()).getItem(index).getView());
    }

    @Test
    public void myCouponsAreListedAvailableUsedAndExpired() {
        server.orders.addCoupon(USER, "$5 off", 5, 30, 7);
        server.orders.useCoupon(USER, server.orders.addCoupon(USER, "$10 off", 10, 60, 7).no);
        // The coupon added with 0 as its last argument is the one the test expects on the third,
        // expired page; the used one belongs on the second.
        server.orders.addCoupon(USER, "$3 off", 3, 25, 0);
        Activity coupons = open(CouponsFragment.class, null);
        // Each of the three pages must show its coupon before the checks below run.
        waitFor(() -> page(coupons, 0).contains("$5 off") && page(coupons, 1).contains("$10 off")
                && page(coupons, 2).contains("$3 off"));
        // An available coupon shows its order minimum and a Shop now link.
        assertTrue(page(coupons, 0).containsAll(List.of("Orders over $ 30", "Shop now")));
        assertFalse(page(coupons, 0).contains("$10 off"));
        assertTrue(page(coupons, 1).contains("Used"));
        assertTrue(page(coupons, 2).contains("+3"));

        tap(coupons, "Shop now");
        Intent home = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void theWalletShowsTheCreditAndItsHistory() {
        server.orders.addCash(USER, "INVITE", 5);
        // The order is expected to spend 2 of the 5 credit, leaving 5 − 2 = 3.00 and a -2.0 row.
        server.orders.place(USER, List.of(new OrdersApi.Line("G1001-S1", 1)), "CARD", 0, "", 0, 2);
        Activity wallet = open(WalletFragment.class, null);
        waitFor(() -> texts(wallet).contains("3.00 Cash") && texts(wallet).contains("Paid an order"));
        assertTrue(texts(wallet).containsAll(List.of("Friend invited", "+5.0", "-2.0")));

        tap(wallet, "My points");
        // QMUI opens fragments in an activity whose qmui_intent_dst_fragment_name extra names the
        // fragment, so that extra shows the destination.
        assertEquals(Re_dashboardFragment.class.getName(), shadowOf(wallet).getNextStartedActivity()
                .getStringExtra("qmui_intent_dst_fragment_name"));
    }

    @Test
    public void theWalletHistoryLoadsOlderEntriesAtItsEnd() {
        // 25 entries are more than the 20 a history page holds, so the list first shows 20 and
        // needs one more page for the last 5.
        for (int i = 1; i <= 25; i++) {
            server.orders.addCash(USER, "INVITE", i);
        }
        Activity wallet = open(WalletFragment.class, null);
        RecyclerView history = wallet.findViewById(R.id.rlv_historyCs);
        // The first page stops at 20 rows before any scroll.
        waitFor(() -> history.getAdapter().getItemCount() == 20);
        // Scrolling the load-more view down by the list's height reaches its end, which asks for
        // page 2.
        wallet.findViewById(R.id.rlm_moreCsHistory).scrollTo(0, history.getHeight());
        waitFor(() -> history.getAdapter().getItemCount() == 25);
    }

    @Test
    public void pointsAreRedeemedForACoupon() {
        server.orders.addPoints(USER, 150);
        Activity points = open(Re_dashboardFragment.class, null);
        waitFor(() -> texts(points).contains("150") && page(points, 0).contains("$10 off"));
        assertTrue(page(points, 0).containsAll(List.of("You have 150 points", "$5 off", "100pts", "180pts", "350pts")));

        tap(points, "$5 off");
        tapInDialog("Redeem");
        // "$5 off" costs 100 points, so 150 − 100 = 50 remain.
        waitFor(() -> texts(points).contains("50"));
        assertEquals("Redeemed: $5 off", ShadowToast.getTextOfLatestToast());
        waitFor(() -> page(points, 0).contains("You have 50 points"));

        // Spent elsewhere meanwhile: the server refuses what the list still offers.
        server.orders.addPoints(USER, 100);
        Activity again = open(Re_dashboardFragment.class, null);
        waitFor(() -> page(again, 0).contains("You have 150 points"));
        // The server now holds 150 − 110 = 40 points while the open screen still shows 150, so the
        // server refuses the redeem request.
        server.orders.addPoints(USER, -110);
        tap(again, "$5 off");
        tapInDialog("Redeem");
        waitFor(() -> "Not enough points: 100 needed, you have 40".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDailyCheckInEarnsTheDaysCredit() {
        Activity bonus = open(DailyBonusFragment.class, null);
        // One check-in moves the counter from 4 to 3.
        waitFor(() -> texts(bonus).contains("4 more check-ins to your next coupon"));
        assertTrue(texts(bonus).contains("Earned so far: 0.00 Cash"));

        tap(bonus, "Check in");
        waitFor(() -> texts(bonus).contains("Earned so far: 1.00 Cash"));
        List<String> reward = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(reward.containsAll(List.of("+1", "You got 1 store credit today")));
        assertTrue(texts(bonus).contains("3 more check-ins to your next coupon"));
        // After checking in, the button stops taking taps.
        assertFalse(bonus.findViewById(R.id.qrb_check_in).isClickable());
        assertEquals(1.0, server.orders.cash(USER), 0);

        tap(bonus, "Wallet");
        assertEquals(WalletFragment.class.getName(), shadowOf(bonus).getNextStartedActivity()
                .getStringExtra("qmui_intent_dst_fragment_name"));
    }

    @Test
    public void friendsAreInvitedWithTheUsersCode() {
        String code = server.orders.shareCode(USER);
        // Stored under the key where a sign-up stores the user's invite code, as LoginActivityTest
        // checks.
        SPManager.sPutString("shareCode", code);
        Activity invite = open(InviteFriendsFragment.class, null);
        waitFor(() -> texts(invite).contains("5.00 Cash + 5.00 Cash on orders over 30"));
        assertTrue(texts(invite).contains(code));

        tap(invite, "Copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(invite, "Invite friends");
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        // The share goes through a chooser whose EXTRA_INTENT holds the send intent with the text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://m.storefront.example/refer?code=" + code));

        // invited records a sign-up with this code, which the reopened screen then lists.
        server.orders.invited(code);
        Activity again = open(InviteFriendsFragment.class, null);
        waitFor(() -> texts(again).contains("5.00 Cash") && texts(again).contains("Credit earned from invites"));
        // The friend's sign-up is listed with the credit it earned.
        waitFor(() -> texts(again).contains("5.00"));
    }
}
