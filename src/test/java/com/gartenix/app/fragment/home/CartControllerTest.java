/*
 * Drives the main screen's cart tab against the shop backend. Each test seeds the signed-in user's
 * cart through shop(), opens the tab with cartTab, acts on the shown rows, dialogs and coupon
 * strip, and then checks both the screen's texts and the cart that shop() reports. The row helpers
 * reach a line by its child index in the goods list, so they depend on the rows being laid out in
 * cart order. The signed-out test skips signIn and so gets the sign-in prompt instead of lines.
 */
package com.gartenix.app.fragment.home;

import static com.gartenix.app.fragment.home.HomeTabTest.addToCartFromRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.app.R;
import com.gartenix.app.ShopTest;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.hb.basemodel.utils.SPManager;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The cart tab, its lines, totals and promo codes, and its checkout. */
public class CartControllerTest extends ShopTest {

    /** The main screen's cart tab. */
    private Activity cartTab(String shows) {
        // The cart is a tab of MainActivity, so the returned activity is the main screen itself,
        // and waiting for the given text holds the test until the cart's data has been shown.
        Activity main = launch(MainActivity.class, new Intent());
        tap(main, "Cart");
        waitFor(() -> texts(main).contains(shows));
        return main;
    }

    @Test
    public void editsTheLinesAndKeepsTheBadgeCount() {
        signIn();
        shop().addToCart("anna", "G1001-S1", 2);
        shop().addToCart("anna", "G1002-S1", 1);
        Activity cart = cartTab("Shopping cart (3)");
        assertTrue(texts(cart).containsAll(List.of("Tomato seed collection", "Red, 10 seeds", "Qty: 2",
                "Lavender plant", "$ 19.47", "$ 4.99", "$ 24.46", "Checkout (3)")));
        // The tab badge adds up quantities, not lines: 2 tomato packs plus 1 lavender plant give
        // 3.
        assertEquals("3", ((TextView) cart.findViewById(R.id.tab_main_cart).findViewById(R.id.tv_tabCartCount)).getText().toString());

        tap(cart, "Qty: 2");
        View count = dialogWith("Cancel");
        tapIn(count, "+");
        tapIn(count, "Confirm");
        waitFor(() -> texts(cart).contains("Qty: 3"));
        // Confirming the quantity dialog reaches the backend, so the stored cart now holds 3 of
        // the first SKU.
        assertEquals(Map.of("G1001-S1", 3, "G1002-S1", 1), shop().cartOf("anna"));

        // The lavender's line taken out of the checkout: its price leaves the totals.
        tapSelect(cart, 1);
        // With only the tomato line still selected, the count stays 3 from that line's quantity
        // and the amount becomes 3 × $ 4.99 = $ 14.97.
        waitFor(() -> texts(cart).contains("Checkout (3)") && texts(cart).contains("$ 14.97"));

        // Moved to the wish list: out of the cart, into the cart's wish-list part.
        tapDelete(cart, 1);
        tapIn(dialogWith("Remove"), "Save to wishlist");
        // The heading still reads 3 because the line left in the cart holds 3 units.
        waitFor(() -> texts(cart).containsAll(List.of("Shopping cart (3)", "From your wish list", "Lavender plant")));
        assertEquals(Map.of("G1001-S1", 3), shop().cartOf("anna"));

        // The badge keeps its count across the move: 3 tomato packs plus no lavender is still 3.
        assertEquals("3", ((TextView) cart.findViewById(R.id.tab_main_cart).findViewById(R.id.tv_tabCartCount)).getText().toString());
    }

    @Test
    public void whatTheCartLacksForFreeShippingOpensGoodsToAdd() {
        signIn();
        shop().addToCart("anna", "G1002-S1", 1);
        Activity cart = cartTab("$ 20.51 more for free shipping");

        tap(cart, "Add more goods");
        // follow returns the activity the tap started, here the list of goods to add.
        Activity more = follow(cart);
        waitFor(() -> texts(more).contains("Terracotta pot"));
        addToCartFromRow(more, "Terracotta pot");

        waitFor(() -> shop().cartOf("anna").size() == 2);
        // The cart tab updates on its own after the add. The gap drops from $ 20.51 to $ 16.52, so
        // the pot's $ 3.99 counts toward free shipping.
        waitFor(() -> texts(cart).contains("$ 16.52 more for free shipping"));
    }

    @Test
    public void appliesACouponOrAPromoCodeTheGoodsReach() {
        signIn();
        shop().addToCart("anna", "G1002-S1", 4);
        Activity cart = cartTab("Code: GARDEN5");
        // Four lavender plants come to $ 37.96, above the "Orders over $25" condition of the code
        // on offer.
        assertTrue(texts(cart).containsAll(List.of("Orders over $25", "$ 37.96")));

        // The home page behind has a "$5 off" coupon of its own.
        tapIn(cart.findViewById(R.id.ll_cartCoupons), "$5 off");
        // Taking the $5 coupon lowers $ 37.96 to $ 32.96 and writes its code into the promo field.
        waitFor(() -> texts(cart).contains("$ 32.96"));
        assertEquals("GARDEN5", ((EditText) cart.findViewById(R.id.et_cartPromoCode)).getText().toString());

        tapIn(cart.findViewById(R.id.ll_cartCoupons), "$5 off");
        waitFor(() -> !texts(cart).contains("$ 32.96"));
        // A second tap on the same coupon withdraws it, and the withdrawal is recorded in the
        // shared preferences.
        assertTrue(SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false));

        ((EditText) cart.findViewById(R.id.et_cartPromoCode)).setText("SPRING10");
        tap(cart, "Apply");
        // $ 37.96 falls short of the $60.00 that SPRING10 needs, so the code is refused and the
        // toast states the minimum.
        waitForToast("This coupon needs goods worth $60.00");
        ((EditText) cart.findViewById(R.id.et_cartPromoCode)).setText("");
        tap(cart, "Apply");
        // An empty field is turned away with its own message rather than being applied.
        waitForToast("Please enter a promo code");
    }

    @Test
    public void checksOutTheSelectedLines() {
        signIn();
        // The checkout page needs a delivery address, which addAddress provides and which shows up
        // as "Anna Green".
        addAddress();
        shop().addToCart("anna", "G1001-S1", 2);
        Activity cart = cartTab("Checkout (2)");
        tap(cart, "Checkout (2)");
        Activity checkout = follow(cart);
        assertEquals(PaymentFragment.class, screenOf(checkout));
        waitFor(() -> texts(checkout).containsAll(List.of("Anna Green", "$ 14.97")));
        // The two tomato packs come to 2 × $ 4.99 = $ 9.98.
        assertTrue(texts(checkout).containsAll(List.of("2 items", "$ 9.98")));
    }

    @Test
    public void aSignedOutUserIsAskedToSignIn() {
        Activity cart = cartTab("Sign in to see your cart");
        // Without a session the checkout bar shows no zero count.
        assertFalse(texts(cart).contains("Checkout (0)"));
        tap(cart, "Sign in to see your cart");
        assertEquals(LoginActivity.class, follow(cart).getClass());
    }

    private static void tapSelect(Activity cart, int line) {
        row(cart, line).findViewById(R.id.iv_cartSelect).performClick();
    }

    private static void tapDelete(Activity cart, int line) {
        row(cart, line).findViewById(R.id.iv_cartDelete).performClick();
    }

    private static View row(Activity cart, int line) {
        // getChildAt counts the list's attached child views, so a line number is a position on
        // screen, not in the adapter.
        return ((androidx.recyclerview.widget.RecyclerView) cart.findViewById(R.id.rv_cartGoods)).getChildAt(line);
    }
}
