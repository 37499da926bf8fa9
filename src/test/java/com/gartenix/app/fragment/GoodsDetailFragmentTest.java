/*
 * Opens a product's page in its holder activity with a uuid argument and drives it as a user
 * would; detail waits for a given text because the page fills from ShopServer's HTTP answers. The
 * tests read the page's visible texts, the dialogs found by dialogWith, the latest toast, the
 * started intents, the clipboard, the cart CheckoutApi reports for the signed-in user and the
 * operation rows in the app's DAO session. ShopTest sets the United States locale before each
 * test, so every price shows with a dollar sign, and its signIn stores the session the server
 * issued.
 */
package com.gartenix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.ShopTest;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.bean.OperationBean;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** A product's page, its reviews, size chart, sharing and the SKU picker. */
public class GoodsDetailFragmentTest extends ShopTest {

    /**
     * Returns only once shows is on screen, so callers assert on a loaded page; waitFor fails
     * after ten seconds if it never appears.
     */
    private Activity detail(String uuid, String shows) {
        Activity page = open(GoodsDetailFragment.class, args("uuid", uuid));
        waitFor(() -> texts(page).contains(shows));
        return page;
    }

    @Test
    public void showsTheProductAndItsReviewsFilteredByStars() {
        Activity page = detail("G1001", "Tomato seed collection");
        assertTrue(texts(page).containsAll(List.of("$ 6.99", "$ 4.99", "Free shipping over 30", "Reviews (3)", "Red,Yellow")));
        // Reviews load after the product, so the first reviewer line is waited for on its own.
        waitFor(() -> texts(page).contains("H***h"));
        assertTrue(texts(page).contains("J***s"));

        // Each star filter reloads the list: at 4 stars the first reviewer drops out while the
        // other stays, and at 1 star none is left, so the empty text shows.
        tap(page, "4 stars");
        waitFor(() -> !texts(page).contains("H***h"));
        assertTrue(texts(page).contains("J***s"));
        tap(page, "1 star");
        waitFor(() -> texts(page).contains("No reviews yet"));
    }

    @Test
    public void aProductTheShopNoLongerHasIsRefused() {
        // An unknown uuid gives the page no text to wait for; only the toast tells of the refusal.
        open(GoodsDetailFragment.class, args("uuid", "G9999"));
        waitForToast("This product is no longer available");
    }

    @Test
    public void theFreightRowOpensTheShippingSheet() {
        Activity page = detail("G1001", "Free shipping over 30");
        tap(page, "Free shipping over 30");
        // What shipping costs now, and what it cost before, struck through.
        assertTrue(texts(dialogWith("Got it")).containsAll(List.of("$ 0.00", "$ 4.99", "Free shipping over 30")));
    }

    @Test
    public void likingAReviewAsksToSignInThenCountsTheLike() {
        Activity page = detail("G1001", "Helpful (3)");
        // Without a session the like is not sent; the tap starts LoginActivity instead.
        tap(page, "Helpful (3)");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Once signed in, the same tap adds a like and a second tap takes it back, so the count
        // goes 3, 4, 3.
        signIn();
        tap(page, "Helpful (3)");
        waitFor(() -> texts(page).contains("Helpful (4)"));
        tap(page, "Helpful (4)");
        waitFor(() -> texts(page).contains("Helpful (3)"));
    }

    @Test
    public void thePickedSkuGoesIntoTheCart() {
        signIn();
        Activity page = detail("G2002", "Garden gloves");
        tap(page, "Add to cart");
        // The SKU picker is a dialog found by its Buy now button; tapIn searches only its window,
        // so the page's own Add to cart is not hit.
        View picker = dialogWith("Buy now");
        tapIn(picker, "L");
        // L picks the size and + raises the quantity from 1 to 2, which the cart below holds for
        // SKU G2002-S3.
        tapIn(picker, "+");
        tapIn(picker, "Add to cart");

        // The add reaches the server over HTTP, so the cart is polled until it holds something
        // before it is compared.
        waitFor(() -> !shop().cartOf("anna").isEmpty());
        assertEquals(Map.of("G2002-S3", 2), shop().cartOf("anna"));
        assertTrue(texts(dialogWith("Garden gloves")).contains("$ 9.98"));
        // The add is recorded for the product statistics.
        OperationBean operation = MyApp.mContext.getDaoSession().getOperationBeanDao().loadAll().get(0);
        assertEquals("G2002-S3", operation.getSkuUuid());
        assertEquals(2, operation.getOperation());
    }

    @Test
    public void buyNowTakesThePickedSkuToCheckout() {
        signIn();
        Activity page = detail("G2002", "Garden gloves");
        tap(page, "Buy now");
        // Buy now inside the picker confirms the SKU and starts the checkout screen in a new
        // holder activity.
        tapIn(dialogWith("Buy now"), "Buy now");
        Activity checkout = follow(page);
        assertEquals(PaymentFragment.class, screenOf(checkout));
        waitFor(() -> texts(checkout).contains("1 items"));
        // Buying now skips the cart: the server's cart stays empty.
        assertTrue(shop().cartOf("anna").isEmpty());
    }

    @Test
    public void theSizeChartShowsCmOrInchesForEveryOrOneSize() {
        Activity page = detail("G2002", "Garden gloves");
        tap(page, "Size chart");
        // The size chart opens in its own holder activity, reached through follow.
        Activity chart = follow(page);
        assertEquals(GoodsSizeChartFragment.class, screenOf(chart));
        assertTrue(texts(chart).containsAll(List.of("Hand length", "17", "18.5", "20")));

        // Inches convert the same rows: 17, 18.5 and 20 cm divided by 2.54 and rounded to one
        // place give 6.7, 7.3 and 7.9.
        tap(chart, "inch");
        assertTrue(texts(chart).containsAll(List.of("6.7", "7.3", "7.9")));
        // All sizes opens a size dialog; picking M narrows the chart to that one row, so 7.3 stays
        // and 6.7 is gone.
        tap(chart, "All sizes");
        tapIn(dialogWith("Cancel"), "M");
        assertTrue(texts(chart).contains("7.3"));
        assertFalse(texts(chart).contains("6.7"));
    }

    @Test
    public void sharingCopiesTheProductsLink() {
        Activity page = detail("G2002", "Garden gloves");
        // The share icon has no text for tap to find, so it is clicked by its id.
        page.findViewById(R.id.iv_gdShare).performClick();
        tapIn(dialogWith("Copy Link"), "Copy Link");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link is checked by its parts only, so its host and form can change without breaking
        // the test.
        assertTrue(link, link.contains("goodsdetail") && link.contains("G2002"));
    }
}
