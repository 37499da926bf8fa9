/*
 * Drives the order screens against the test server's orders API. Each test signs in first, places
 * orders through order() or place, moves them on with markPaid, ship or trackNext, and then goes
 * from the list to the detail and its cancel, refund and review forms. Dialogs are reached through
 * tapInDialog on the newest dialog, and the results are checked both on screen and in the order
 * state the server keeps.
 */
package com.gartenix.app.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.fragment.home.OrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.OrdersApi;

/** The order list, an order's detail and the actions on it. */
public class OrdersTest extends AppTest {

    static final String USER = "ann@example.com";

    @Before
    public void signIn() {
        // Runs before each test, so every order placed below belongs to a user who is signed in.
        signIn(server, USER);
    }

    /** Taps the text in the dialog on top (a confirmation, a bottom sheet). */
    public static void tapInDialog(String text) {
        // Works on whichever dialog Robolectric saw open last, so it has to be called after the
        // dialog being tapped has appeared.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Picks the reason on a cancel or refund form and submits it. */
    static void submitWithReason(Activity form, String reason) {
        // The reason is picked from a dialog that the Reason field opens, then the form is
        // submitted.
        tap(form, "Reason");
        tapInDialog(reason);
        tap(form, "Submit");
    }

    OrdersApi.Order order(String promoCode) {
        // Places one order for two of SKU G1001-S1, paid by CARD, with the promo code given.
        return server.orders.place(USER, List.of(new OrdersApi.Line("G1001-S1", 2)), "CARD", 0, promoCode, 0, 0);
    }

    /** The detail of an order, opened from its row in the list. */
    Activity detailOf(OrdersApi.Order order) {
        Activity list = open(OrderFragment.class, null);
        waitFor(() -> texts(list).contains("Order " + order.no));
        // The row is tapped by the product name, which each order placed by order() shows, so the
        // tests keep to one order when they open its detail.
        tap(list, "Tomato seed collection");
        Activity detail = follow(list);
        waitFor(() -> texts(detail).contains("Order " + order.no));
        return detail;
    }

    @Test
    public void theListShowsTheOrdersOfEachState() {
        OrdersApi.Order unpaid = order("");
        OrdersApi.Order paid = order("");
        server.orders.markPaid(paid.uuid);
        Activity list = open(OrderFragment.class, null);
        waitFor(() -> texts(list).contains("Order " + paid.no) && texts(list).contains("Order " + unpaid.no));
        // The All tab lists the paid order with the label "Processing" and the unpaid one.
        assertTrue(texts(list).contains("Processing"));

        ViewPager2 pager = list.findViewById(R.id.vp_order);
        pager.setCurrentItem(1, false);
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, so the page for
        // tab 1 is found by its position there.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitFor(() -> pages.getLayoutManager().findViewByPosition(1) != null
                && texts(pages.getLayoutManager().findViewByPosition(1)).contains("Unpaid"));
        List<String> unpaidTab = texts(pages.getLayoutManager().findViewByPosition(1));
        assertFalse(unpaidTab.contains("Order " + paid.no));
        // The Unpaid tab leaves out the paid order and offers Pay now on the unpaid one.
        assertTrue(unpaidTab.containsAll(List.of("Order " + unpaid.no, "Pay now")));
    }

    @Test
    public void theDetailShowsTheOrderAndItsPriceBreakdown() {
        OrdersApi.Order order = order("");
        Activity detail = detailOf(order);
        assertTrue(texts(detail).containsAll(List.of("Unpaid", "Red,10 seeds", "x2", "$ 9.98", "Cancel order")));

        tap(detail, "$ 9.98");
        List<String> breakdown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The breakdown shows the sum: $ 13.98 items total minus $ 4.00 discount, with free
        // shipping, is the $ 9.98 tapped.
        assertTrue(breakdown.containsAll(List.of("Items total", "$ 13.98", "Discount", "-$ 4.00", "Shipping", "Free",
                "Waiting for payment")));
    }

    @Test
    public void aShippedItemCanBeTrackedAndItsReceiptConfirmed() {
        OrdersApi.Order order = order("");
        server.orders.markPaid(order.uuid);
        server.orders.ship(order.uuid);
        // After payment and shipping, one tracking event is added, so the tracking dialog lists
        // two events.
        server.orders.trackNext(order.uuid);
        Activity detail = detailOf(order);

        tap(detail, "Track");
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("In transit to the destination country"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Parcel handed to the carrier"));

        tap(detail, "Confirm receipt");
        tapInDialog("Confirm receipt");
        waitFor(() -> texts(detail).contains("Completed"));
        assertEquals("Thanks, receipt confirmed", ShadowToast.getTextOfLatestToast());
        assertEquals("COMPLETED", server.orders.order(order.uuid).state());
        // A completed order offers a review and a refund on its item.
        assertTrue(texts(detail).containsAll(List.of("Review", "Refund")));
    }

    @Test
    public void buyAgainPutsTheOrdersItemsInTheCart() {
        OrdersApi.Order order = order("");
        List<String> cart = new ArrayList<>();
        // Replaces the server's cart handler with one that records each add as "user sku
        // xquantity", so the test can see what Buy again sent.
        server.orders.cart = (user, sku, quantity) -> cart.add(user + " " + sku + " x" + quantity);
        Activity list = open(OrderFragment.class, null);
        waitFor(() -> texts(list).contains("Order " + order.no));

        tap(list, "Buy again");
        waitFor(() -> !cart.isEmpty());
        // Buy again sends the order's line once with its full quantity of 2.
        assertEquals(List.of(USER + " G1001-S1 x2"), cart);
        waitFor(() -> "Added to your cart".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReason() {
        OrdersApi.Order order = order("");
        Activity detail = detailOf(order);
        tap(detail, "Cancel order");
        Activity form = follow(detail);

        tap(form, "Submit");
        // Submitting with no reason chosen is stopped on the form, and the order stays open.
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());

        submitWithReason(form, "I ordered by mistake");
        waitFor(() -> "CANCELLED".equals(server.orders.order(order.uuid).state()));
        waitFor(() -> texts(detail).contains("Cancelled"));
        assertEquals("The order was cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAnItemOfAnOrderWithACouponAsksFirst() {
        OrdersApi.Order order = order("SPRING5");
        server.orders.markPaid(order.uuid);
        Activity detail = detailOf(order);

        tap(detail, "Cancel");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("The coupon used for this order will not be returned."));
        tapInDialog("Go on");
        Activity form = follow(detail);
        // With only one line, cancelling its item opens the form as a cancel of the whole order.
        assertTrue(texts(form).contains("Cancel order"));
    }

    @Test
    public void cancellingOneItemLeavesTheOrderGoingOn() {
        OrdersApi.Order order = server.orders.place(USER, List.of(new OrdersApi.Line("G1001-S1", 2),
                new OrdersApi.Line("G2003-S1", 1)), "CARD", 0, "", 0, 0);
        server.orders.markPaid(order.uuid);
        Activity detail = detailOf(order);
        tap(detail, "Cancel");
        Activity form = follow(detail);
        // With two lines, the same button cancels just the one item, and the order stays PENDING.
        assertTrue(texts(form).contains("Cancel item"));

        submitWithReason(form, "I ordered by mistake");
        waitFor(() -> "The item was cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PENDING", server.orders.order(order.uuid).state());
    }

    @Test
    public void aReceivedItemIsRefundedAndReviewed() {
        OrdersApi.Order order = order("");
        server.orders.markPaid(order.uuid);
        server.orders.ship(order.uuid);
        Activity detail = detailOf(order);
        tap(detail, "Confirm receipt");
        tapInDialog("Confirm receipt");
        waitFor(() -> texts(detail).contains("Review"));

        tap(detail, "Review");
        Activity review = follow(detail);
        tap(review, "Submit");
        assertEquals("Please rate the item with 1 to 5 stars", ShadowToast.getTextOfLatestToast());
        review.findViewById(R.id.iv_starLevelFour).performClick();
        // Running the main looper applies the star click before the selected states are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the fourth star selects it and leaves the fifth unselected, so the rating is 4.
        assertTrue(review.findViewById(R.id.iv_starLevelFour).isSelected());
        assertFalse(review.findViewById(R.id.iv_starLevelFive).isSelected());
        tap(review, "Submit");
        // A rating alone is not enough; the form also asks for a note.
        assertEquals("Please tell us about the item", ShadowToast.getTextOfLatestToast());
        ((TextView) review.findViewById(R.id.et_reNote)).setText("Every seed came up");
        tap(review, "Submit");
        waitFor(() -> !server.orders.reviewsOf("G1001").isEmpty());
        // The review is stored under the goods code G1001 with the rating 4 chosen.
        assertEquals(4, server.orders.reviewsOf("G1001").get(0).rating());
        // After a review is sent, the detail no longer offers Review.
        waitFor(() -> !texts(detail).contains("Review"));

        tap(detail, "Refund");
        Activity form = follow(detail);
        assertTrue(texts(form).contains("Request a refund"));
        submitWithReason(form, "The item is damaged");
        // After the refund request, the Refund button is gone from the detail.
        waitFor(() -> !texts(detail).contains("Refund"));
        assertEquals("Your refund request was sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderShippedMeanwhileCanNoLongerBeCancelled() {
        OrdersApi.Order order = order("");
        server.orders.markPaid(order.uuid);
        Activity detail = detailOf(order);
        tap(detail, "Cancel");
        Activity form = follow(detail);
        // The order is shipped after the form has opened, so the screen still offers cancelling
        // while the server has moved on.
        server.orders.ship(order.uuid);

        submitWithReason(form, "Other");
        waitFor(() -> "This order has been shipped and can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses the late cancel with a toast and keeps the order SHIPPED.
        assertEquals("SHIPPED", server.orders.order(order.uuid).state());
    }
}
