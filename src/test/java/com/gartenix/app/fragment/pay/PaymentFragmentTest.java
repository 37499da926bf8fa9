/*
 * Drives the checkout and payment screens with taps and typed text, then checks the screen that
 * opens and the order's state on the inherited test server. Most tests start from checkout, which
 * signs in, optionally adds an address, puts four G1002-S1 items into anna's cart and opens the
 * checkout from the cart tab. payByCard goes on from there: it chooses Credit card, places the
 * order and lands on the card form. argsOf and screenOf read the open screen, and stateOf reads
 * the server's orders. The card form is paid only through pay, whose static lastPay spaces taps
 * across every call in the run.
 */
package com.gartenix.app.fragment.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gartenix.app.R;
import com.gartenix.app.ShopTest;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.fragment.address.AddressManagerFragment;
import com.gartenix.app.fragment.home.OrderFragment;
import com.gartenix.app.fragment.home.classify.PaymentGuaranteeFragment;
import com.gartenix.app.ui.widget.VerificationCodeView;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.wheelview.WheelView;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

import backend.OrdersApi;

/** Promo codes at checkout, placing the order, COD by SMS, card, paying on, result. */
public class PaymentFragmentTest extends ShopTest {

    /** Four lavender plants ($37.96, shipping free) in the cart, on to the checkout. */
    private Activity checkout(boolean withAddress) {
        signIn();
        if (withAddress) {
            addAddress();
        }
        // Four at $9.49 each gives the $37.96 total that the checkout is waited for below.
        shop().addToCart("anna", "G1002-S1", 4);
        Activity main = launch(MainActivity.class, new Intent());
        tap(main, "Cart");
        // The button label carries the item count, 4 from addToCart, so this wait also checks that
        // the cart holds all four.
        waitFor(() -> texts(main).contains("Checkout (4)"));
        tap(main, "Checkout (4)");
        Activity checkout = follow(main);
        waitFor(() -> texts(checkout).contains("$ 37.96"));
        return checkout;
    }

    /**
     * Gives the arguments of the fragment on top of the activity; the activity must be a
     * QMUIFragmentActivity or the cast throws ClassCastException.
     */
    private static Bundle argsOf(Activity activity) {
        return ((QMUIFragmentActivity) activity).getCurrentFragment().getArguments();
    }

    private String stateOf(String orderUuid) {
        return server.orders.order(orderUuid).state();
    }

    @Test
    public void aCashOnDeliveryOrderIsConfirmedBySms() {
        Activity checkout = checkout(true);
        // Waits until the saved address shows, since Place order is refused without one, as
        // anOrderNeedsAnAddressAndAPaymentMethod checks.
        waitFor(() -> texts(checkout).contains("Anna Green"));
        tap(checkout, "Cash on delivery");
        tap(checkout, "Place order");
        // Confirm is tapped in the dialog that shows the address's phone number.
        tapIn(dialogWith("(1)2125550143"), "Confirm");

        Activity confirm = follow(checkout);
        assertEquals(CODConfirmFragment.class, screenOf(confirm));
        String order = argsOf(confirm).getString("orderId");
        // After the order is placed and before the SMS check, the order exists in state CREATED
        // and the cart is already empty; a correct code moves it to PENDING below.
        assertEquals("CREATED", stateOf(order));
        assertTrue(shop().cartOf("anna").isEmpty());

        // The code is polled until the server has issued it for this order.
        waitFor(() -> shop().smsCode(order) != null);
        VerificationCodeView code = confirm.findViewById(R.id.verify_code_view);
        // Types a code sure to differ from the real one: if the server sent 0000, 1111 is typed,
        // otherwise 0000, so the wrong-code toast always follows.
        type(code, "0000".equals(shop().smsCode(order)) ? "1111" : "0000");
        waitForToast("The verification code is wrong");
        type(code, shop().smsCode(order));
        Activity done = follow(confirm);
        assertEquals(CODVerifySuccessFragment.class, screenOf(done));
        assertEquals("PENDING", stateOf(order));
    }

    @Test
    public void anOrderNeedsAnAddressAndAPaymentMethod() {
        // With no address the first refusal is about the address; the payment method is checked
        // only once an address shows.
        Activity checkout = checkout(false);
        tap(checkout, "Place order");
        waitForToast("Please add a shipping address");
        tap(checkout, "Please add a shipping address");
        assertEquals(AddressManagerFragment.class, screenOf(follow(checkout)));

        // The address book tells of the address added there.
        addAddress();
        // Posting this event is what makes the checkout reload its address; the wait below
        // confirms that it did.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ADDRESS_LIST"));
        waitFor(() -> texts(checkout).contains("Anna Green"));
        tap(checkout, "Place order");
        waitForToast("Please choose a payment method");
    }

    @Test
    public void aPromoCodeChosenAtCheckoutIsPricedOrRefused() {
        Activity checkout = checkout(true);
        tap(checkout, "Choose a coupon");
        tapIn(dialogWith("$3 off"), "$3 off");
        // The $3 coupon takes $37.96 down to $34.96, and its code WELCOME3 then shows in the
        // coupon row, which is tapped next to reopen the dialog.
        waitFor(() -> texts(checkout).contains("$ 34.96"));
        assertTrue(texts(checkout).contains("WELCOME3"));

        tap(checkout, "WELCOME3");
        View coupons = dialogWith("Apply");
        ((EditText) coupons.findViewById(R.id.et_pmPromoCode)).setText("NOPE");
        tapIn(coupons, "Apply");
        waitForToast("Unknown promo code: NOPE");
    }

    @Test
    public void aCardPaymentTheGatewayLeavesUnpaidGoesToTheOrders() {
        // The empty form fails first on the card number, the two-digit code "12" then fails on the
        // security code, and 123 passes the form checks.
        Activity card = payByCard();
        pay(card);
        waitForToast("Please enter a valid card number");
        fillCard(card, "12", 1);
        pay(card);
        waitForToast("Please enter the card's security code");
        ((EditText) card.findViewById(R.id.et_ipaylink_security_code)).setText("123");
        pay(card);

        // The next screen is read from the started intent's destination fragment name rather than
        // followed, and the order the card form was opened for is still CREATED.
        Intent next = nextScreen(card);
        assertEquals(OrderFragment.class.getName(), next.getStringExtra(QMUIFragmentActivity.QMUI_INTENT_DST_FRAGMENT_NAME));
        assertEquals("CREATED", stateOf(argsOf(card).getString("payUuid")));
    }

    @Test
    public void aPaidOrderShowsThePaymentResult() {
        Activity card = payByCard();
        String order = argsOf(card).getString("payUuid");
        // yearsAhead 0 gives an expiry in January of this year, which the form refuses as expired.
        fillCard(card, "123", 0);
        pay(card);
        waitForToast("The card has expired");
        // The order is marked paid on the server before the second tap, so the valid payment ends
        // on the result screen that names the order.
        server.orders.markPaid(order);
        fillCard(card, "123", 1);
        pay(card);

        Activity result = follow(card);
        assertEquals(PayStatusFragment.class, screenOf(result));
        assertTrue(texts(result).contains("Order " + order + " is paid."));
    }

    @Test
    public void anUnpaidOrderIsPaidOnWithAnotherMethodFromTheOrderList() {
        signIn();
        // An unpaid order placed straight on the server for anna, so that the order list offers
        // Pay now.
        OrdersApi.Order order = server.orders.place("anna", List.of(new OrdersApi.Line("G1001-S1", 2)),
                "EBANX_CREDIT_CARD", 4.99, "", 0, 0);
        Activity list = open(OrderFragment.class, null);
        waitFor(() -> texts(list).contains("Pay now"));
        tap(list, "Pay now");
        // Choosing Debit card instead of the order's credit card must open the card form with the
        // same order, the new type and the continue-pay flag.
        tapIn(dialogWith("Debit card"), "Debit card");
        View total = dialogWith("$ 14.97");
        tapIn(total, "Pay now");

        Activity card = follow(list);
        assertEquals(EditCardPayFragment.class, screenOf(card));
        // The three arguments are compared as one list, so a failure shows all of them at once.
        assertEquals(List.of(order.uuid, "EBANX_DEBIT_CARD", true), List.of(argsOf(card).getString("payUuid"),
                argsOf(card).getString("paymentType"), argsOf(card).getBoolean("isContinuePay")));
    }

    @Test
    public void thePaymentGuaranteeOpensFromTheCheckout() {
        Activity checkout = checkout(true);
        tap(checkout, "Payment guarantee");
        Activity page = follow(checkout);
        assertEquals(PaymentGuaranteeFragment.class, screenOf(page));
        assertTrue(texts(page).contains("Payment guarantee"));
    }

    private Activity payByCard() {
        Activity checkout = checkout(true);
        // Goes on only once the address shows, since Place order is refused without one.
        waitFor(() -> texts(checkout).contains("Anna Green"));
        tap(checkout, "Credit card");
        tap(checkout, "Place order");
        Activity card = follow(checkout);
        assertEquals(EditCardPayFragment.class, screenOf(card));
        return card;
    }

    /** A card expiring in January of this year plus yearsAhead. */
    private static void fillCard(Activity card, String securityCode, int yearsAhead) {
        ((EditText) card.findViewById(R.id.et_ipaylinks_card_number)).setText("4111111111111111");
        // Opens the expiry picker; the year wheel is set by item index, so yearsAhead is the index
        // on that wheel.
        card.findViewById(R.id.tv_ipaylink_expire_date).performClick();
        View expiry = dialogWith("Expiry date");
        ((WheelView) expiry.findViewById(R.id.wv_expire_year)).setCurrentItem(yearsAhead);
        tapIn(expiry, "Confirm");
        ((EditText) card.findViewById(R.id.et_ipaylink_security_code)).setText(securityCode);
        ((EditText) card.findViewById(R.id.et_ipaylinks_name)).setText("Anna Green");
    }

    /**
     * Time of the last pay tap, static so the spacing holds across tests; it starts at 0, so the
     * first wait passes at once.
     */
    private static long lastPay;

    /** Taps "Pay" over a second after the last tap: the screen takes quicker taps for a double tap. */
    private static void pay(Activity card) {
        // Polls until more than 1200 ms have passed since the last tap, a margin over the one
        // second the screen counts as a double tap.
        waitFor(() -> System.currentTimeMillis() - lastPay > 1200);
        tap(card, "Pay");
        lastPay = System.currentTimeMillis();
    }

    private static Intent nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand out the intent; getNextStartedActivity removes
        // the intent it returns, so each started intent is seen once.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(VerificationCodeView view, String code) {
        // Types one digit into each child EditText in order; the view needs at least as many
        // children as the code has characters, or getChildAt gives null and the call fails.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) view.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
