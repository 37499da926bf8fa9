/*
 * Checks goods lists reached from the home screen: a category's list with its sort and
 * free-shipping filter, the new arrivals and the add-more-goods list. categoryList opens a
 * category and waits for the list's "No more" footer, and inOrder compares the positions of names
 * in the screen's texts. After each test, closeHome closes the main screens that home() opened.
 */
package com.gartenix.app.fragment.home.classify;

import static com.gartenix.app.fragment.home.HomeTabTest.addToCartFromRow;
import static com.gartenix.app.fragment.home.HomeTabTest.closeHome;
import static com.gartenix.app.fragment.home.HomeTabTest.home;
import static com.gartenix.app.AppTest.tapIn;
import static com.gartenix.app.fragment.home.HomeTabTest.tapPit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.fragment.AddMoreGoodsFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.CheckoutApi;

/** Goods lists of a category, the new arrivals and more goods for the cart. */
@Config(qualifiers = "w411dp-h2400dp")
public class GoodsListTest extends AppTest {

    @After
    public void closeMainScreens() {
        closeHome();
    }

    private static Activity categoryList(String category) {
        Activity main = home();
        tapIn(main.getWindow().getDecorView(), category);
        Activity list = follow(main);
        assertTrue(((QMUIFragmentActivity) list).getCurrentFragment() instanceof ClassifyCategoryFragment);
        // "No more" shows once the list has loaded all of its goods, so the order checks run on a
        // complete list.
        waitFor(() -> texts(list).contains("No more"));
        return list;
    }

    private static void inOrder(Activity list, String... names) {
        List<String> texts = texts(list);
        for (int i = 1; i < names.length; i++) {
            // Each name is compared only with the one before it, and a name missing from the
            // screen has index -1, so it counts as coming before any other name.
            assertTrue(names[i - 1] + " before " + names[i], texts.indexOf(names[i - 1]) < texts.indexOf(names[i]));
        }
    }

    @Test
    public void aCategorysGoodsSortByPriceOrPopularity() {
        Activity list = categoryList("Garden Tools");
        // The first text on the screen is the list's title.
        assertEquals("Garden Tools", texts(list).get(0));
        inOrder(list, "Pruning shears", "Garden gloves", "Hand trowel");

        tapIn(list.getWindow().getDecorView(), "Sort");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapIn(popup, "Price: low to high");
        // Price low to high puts gloves, trowel and shears in that order, and the sort icon is
        // marked selected.
        waitFor(() -> texts(list).indexOf("Garden gloves") < texts(list).indexOf("Pruning shears"));
        inOrder(list, "Garden gloves", "Hand trowel", "Pruning shears");
        assertTrue(list.findViewById(R.id.iv_search_sort).isSelected());

        tapIn(list.getWindow().getDecorView(), "Popular");
        waitFor(() -> texts(list).indexOf("Pruning shears") < texts(list).indexOf("Garden gloves"));
        // Popular brings back the opening order and clears the sort icon's selected state.
        inOrder(list, "Pruning shears", "Garden gloves", "Hand trowel");
        assertFalse(list.findViewById(R.id.iv_search_sort).isSelected());
    }

    @Test
    public void theFreeShippingFilterKeepsOnlyItsGoods() {
        Activity watering = categoryList("Watering");
        assertTrue(texts(watering).containsAll(List.of("Garden hose 20 m", "Watering can 5 l")));
        tapIn(watering.getWindow().getDecorView(), "Free shipping");
        // The hose is dropped from the list and the watering can stays, so only the can is marked
        // as shipping for free.
        waitFor(() -> !texts(watering).contains("Garden hose 20 m"));
        assertTrue(texts(watering).contains("Watering can 5 l"));
        assertTrue(watering.findViewById(R.id.iv_search_free_shipping).isSelected());
    }

    @Test
    public void aGoodsRowsCartButtonPutsThePickedSkuInTheCart() {
        signIn(server, "ann@example.com");
        Activity list = categoryList("Garden Tools");
        addToCartFromRow(list, "Hand trowel");

        // The row's button adds the Hand trowel's SKU G2003-S1 to the signed-in user's cart on the
        // server.
        waitFor(() -> CheckoutApi.of(server).cartOf("ann@example.com").containsKey("G2003-S1"));
    }

    @Test
    public void newArrivalsComeNewestFirst() {
        Activity main = home();
        tapPit(main, 4);
        Activity list = follow(main);
        waitFor(() -> texts(list).contains("No more"));
        assertEquals("New arrivals", texts(list).get(0));
        // The new-arrivals list has no Sort control, and its order runs from the newest item.
        assertFalse(texts(list).contains("Sort"));
        inOrder(list, "Solar path lights (4 pcs)", "Folding garden chair", "Tomato seed collection");
    }

    @Test
    public void moreGoodsForTheCartAreTheBestSellers() {
        HolderActivity.startFragment(RuntimeEnvironment.getApplication(), AddMoreGoodsFragment.class);
        // startFragment only records the intent, so the test launches HolderActivity itself from
        // that recorded intent.
        Activity more = launch(HolderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> texts(more).contains("Pruning shears"));
        assertEquals("Add more goods", texts(more).get(0));
        inOrder(more, "Terracotta pot", "Pruning shears", "Tomato seed collection");
    }
}
