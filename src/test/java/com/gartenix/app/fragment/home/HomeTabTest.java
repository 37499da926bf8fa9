/*
 * Robolectric tests of the main screen's home tab and the screens it opens: deal tabs, categories,
 * featured goods, flash sale, buy one get one, free gifts, favourites and coupons. home() builds a
 * MainActivity through a controller kept in MAIN_SCREENS and waits for the first goods; after each
 * test, closeHome destroys every controller made. Other helpers find views by id or text, tap them
 * and let the main looper run, and tests reach the cart through the server's checkout side. The
 * 2400dp-tall screen lays out more rows at once, since texts can read only views that exist.
 */
package com.gartenix.app.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.fragment.home.classify.ClassifyCategoryFragment;
import com.gartenix.app.fragment.home.classify.DeliverDoubleFragment;
import com.gartenix.app.fragment.home.classify.FlashSaleFragment;
import com.gartenix.app.fragment.home.classify.HomeClassifyGiftsFragment;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.SPManager;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import java.util.Map;

import backend.CheckoutApi;
import java.util.List;

/** The main screen's home tab. */
@Config(qualifiers = "w411dp-h2400dp")
public class HomeTabTest extends AppTest {

    /**
     * Static because home and closeHome are static and public for other test classes; it holds
     * each controller until closeHome runs.
     */
    private static final List<ActivityController<MainActivity>> MAIN_SCREENS = new ArrayList<>();

    /** The main screen once its home page has loaded its blocks and deal goods. */
    public static Activity home() {
        // setup takes the activity through create, start and resume, so its pages start loading at
        // once; keeping the controller lets closeHome end the lifecycle later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MAIN_SCREENS.add(screen);
        Activity main = screen.get();
        // The page is ready once the "For you" tab and one of its goods show.
        waitFor(() -> texts(main).contains("For you") && texts(main).contains("Terracotta pot"));
        return main;
    }

    /** Closes the main screens, so their pages stop hearing the app's events. */
    @After
    public void closeMainScreens() {
        closeHome();
    }

    public static void closeHome() {
        for (ActivityController<MainActivity> screen : MAIN_SCREENS) {
            // Lifecycle steps in the order Android runs them, ending in destroy.
            screen.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy the same controllers again.
        MAIN_SCREENS.clear();
    }

    /** Clicks the view and lets the main thread run what the click started. */
    public static void click(View view) {
        view.performClick();
        // performClick only runs the listener; idling the main looper runs what it posted, such as
        // view updates, before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views with this id under root, in screen order. */
    static List<View> all(View view, int id, List<View> out) {
        // Pre-order: a view is added before its children, and children in index order, which
        // becomes the order of the out list.
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** Taps the picture of the home page's n-th activity pit (flash sale, featured, buy 1 get 1, gifts, new arrivals). */
    public static void tapPit(Activity main, int n) {
        // Index n in tree order among all action-area pictures; if fewer than n + 1 pits are laid
        // out, get throws.
        click(all(main.getWindow().getDecorView(), R.id.iv_action_area, new ArrayList<>()).get(n));
    }

    public static View dialog() {
        // Fails with a NullPointerException when no dialog has been shown in this test.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static Object screenOf(Activity holder) {
        // The opened activity is cast to QMUIFragmentActivity, whose current fragment tells which
        // page was opened.
        return ((QMUIFragmentActivity) holder).getCurrentFragment();
    }

    /** The goods row of the grid whose name is this. */
    public static View goodsRow(Activity activity, String name) {
        View view = find(activity.getWindow().getDecorView(), name);
        // Walks up from the text to the row holding it; the name must sit inside a view with id
        // exposure_layout.
        while (view.getId() != R.id.exposure_layout) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the cart button of the goods row and adds the SKU the picker offers to the cart. */
    public static void addToCartFromRow(Activity list, String name) {
        click(goodsRow(list, name).findViewById(R.id.iv_add_cart));
        // The SKU picker opens as a dialog, and its "Add to cart" text marks it ready.
        waitFor(() -> texts(dialog()).contains("Add to cart"));
        tapIn(dialog(), "Add to cart");
    }

    @Test
    public void popularPageShowsTheHomeBlocksAndEachDealTabsGoods() {
        Activity main = home();
        List<String> texts = texts(main);
        assertTrue(texts.containsAll(List.of("Garden Tools", "Free gift for new users", "$5 off", "Flash Sale", "38%")));
        // "For you" lists every goods, best sellers first.
        assertTrue(texts.indexOf("Terracotta pot") < texts.indexOf("Pruning shears"));

        tapIn(main.getWindow().getDecorView(), "Buy 1 get 1 free");
        // Switching the deal tab to Buy 1 get 1 free replaces the goods, so Pruning shears leaves
        // the list.
        waitFor(() -> !texts(main).contains("Pruning shears"));
        assertTrue(texts(main).containsAll(List.of("Watering can 5 l", "Folding garden chair")));
    }

    @Test
    public void theCartBadgeFollowsTheCartCount() {
        Activity main = home();
        TextView badge = main.findViewById(R.id.ll_home_top).findViewById(R.id.tv_tabCartCount);
        SPManager.sPutInt("SP_SAVE_CART_GOODS_NUM", 150);
        // The posted event makes the badge read the count again: 150 shows as the capped "99+",
        // and 0 hides the badge.
        EventBus.getDefault().post(new RefreshDataEvent("EVNET_CHANGE_CURRENT_CART_NUM"));
        assertEquals("99+", badge.getText().toString());

        SPManager.sPutInt("SP_SAVE_CART_GOODS_NUM", 0);
        EventBus.getDefault().post(new RefreshDataEvent("EVNET_CHANGE_CURRENT_CART_NUM"));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void eachHomeCategoryHasAPageOfItsGoods() {
        Activity main = home();
        QMUITabSegment tabs = main.findViewById(R.id.qmts_home);
        // The tabs come from the server: seven of them, with Garden Tools at index 2.
        waitFor(() -> tabs.getTabCount() == 7);
        assertEquals("Garden Tools", tabs.getTab(2).getText().toString());

        // A tab of the segment answers touches, not clicks: a finger taps it.
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(2);
        // A down and then an up 50 ms later at the same point inside the tab, which the segment
        // takes as a tap.
        long now = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> texts(main).contains("Hand trowel"));
        assertTrue(texts(main).containsAll(List.of("Pruning shears", "Garden gloves")));
        // The Garden Tools page lists tools only, so the terracotta pot is absent.
        assertFalse(texts(main).contains("Terracotta pot"));
    }

    @Test
    public void categoryTreeOpensTheGoodsOfALeafCategory() {
        Activity main = home();
        tapIn(main.getWindow().getDecorView(), "All");
        // The category tree dialog has loaded once Vegetable seeds shows.
        waitFor(() -> texts(dialog()).contains("Vegetable seeds"));

        tapIn(dialog(), "Garden Tools");
        // Tapping a top category lists its children in the same dialog.
        assertTrue(texts(dialog()).containsAll(List.of("Hand tools", "Cutting tools", "Protection", "Gloves")));
        tapIn(dialog(), "Gloves");
        Activity list = follow(main);

        assertTrue(screenOf(list) instanceof ClassifyCategoryFragment);
        waitFor(() -> texts(list).contains("Garden gloves"));
        // The list's first text is its title, the chosen category.
        assertEquals("Gloves", texts(list).get(0));
        assertFalse(texts(list).contains("Pruning shears"));
    }

    @Test
    public void featuredGoodsFilterByCategory() {
        Activity main = home();
        // Pit 1 is the featured goods.
        tapPit(main, 1);
        Activity featured = follow(main);
        assertTrue(screenOf(featured) instanceof FeaturedFragment);
        waitFor(() -> texts(featured).contains("Solar path lights (4 pcs)"));
        assertTrue(texts(featured).containsAll(List.of("Lavender plant", "Pruning shears", "Garden hose 20 m")));

        tapIn(featured.getWindow().getDecorView(), "Garden Tools");
        waitFor(() -> !texts(featured).contains("Lavender plant"));
        assertTrue(texts(featured).contains("Pruning shears"));
    }

    @Test
    public void aFeaturedGoodsCartButtonPutsThePickedSkuInTheCart() {
        signIn(server, "ann@example.com");
        Activity main = home();
        tapPit(main, 1);
        Activity featured = follow(main);
        waitFor(() -> texts(featured).contains("Garden hose 20 m"));

        addToCartFromRow(featured, "Garden hose 20 m");

        // cartOf maps SKU codes to counts, as the Map comparisons in the gift tests show.
        waitFor(() -> CheckoutApi.of(server).cartOf("ann@example.com").containsKey("G3002-S1"));
    }

    @Test
    public void flashSaleCountsDownFiltersByCategoryAndFillsTheCartTabWithTheTypedCount() {
        signIn(server, "ann@example.com");
        Activity main = home();
        tapIn(main.getWindow().getDecorView(), "Flash Sale");
        Activity sale = follow(main);
        assertTrue(screenOf(sale) instanceof FlashSaleFragment);
        waitFor(() -> texts(sale).contains("Garden gloves"));
        assertTrue(texts(sale).containsAll(List.of("Ends in", "05", "38%", "37% sold", "Terracotta pot")));

        tapIn(sale.getWindow().getDecorView(), "Garden Lighting");
        waitFor(() -> !texts(sale).contains("Garden gloves"));
        assertTrue(texts(sale).contains("Solar path lights (4 pcs)"));

        tap(sale, "Buy");
        waitFor(() -> texts(dialog()).contains("Add to cart"));
        ((TextView) dialog().findViewById(R.id.et_buyCount)).setText("3");
        // The typed count 3 goes with the SKU and shows below as the cart value 3.
        tapIn(dialog(), "Add to cart");
        // Cart is tapped on the main screen, whose cart list then shows the goods.
        tap(main, "Cart");
        waitFor(() -> texts(main.findViewById(R.id.rv_cartGoods)).contains("Solar path lights (4 pcs)"));
        assertTrue(CheckoutApi.of(server).cartOf("ann@example.com").containsValue(3));
    }

    @Test
    public void aStayOnTheFlashSaleIsSentToTheServer() {
        Activity main = home();
        tapIn(main.getWindow().getDecorView(), "Flash Sale");
        // The sale screen is built from the intent main started instead of being followed, so the
        // test holds its controller and can destroy it.
        ActivityController<HolderActivity> sale = Robolectric.buildActivity(HolderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> texts(sale.get()).contains("Garden gloves"));
        // Waits until System.currentTimeMillis has moved past 1.1 seconds, so the stay lasts over
        // a second before the destroy.
        long left = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > left);
        sale.pause().stop().destroy();

        // The server's browse statistics are strings; one naming module FLASH_SALE shows the stay
        // was reported.
        waitFor(() -> server.browse.statistics().stream().anyMatch(s -> s.contains("module=FLASH_SALE")));
    }

    @Test
    public void buyOneGetOneFreeListsThePromotionsGoods() {
        Activity main = home();
        // Pit 2 is buy one get one.
        tapPit(main, 2);
        Activity deals = follow(main);
        assertTrue(screenOf(deals) instanceof DeliverDoubleFragment);
        waitFor(() -> texts(deals).contains("Folding garden chair"));
        assertTrue(texts(deals).contains("Watering can 5 l"));
        assertFalse(texts(deals).contains("Terracotta pot"));
    }

    /** The free gifts, as a signed-in new user opens them from the home page. */
    private Activity gifts() {
        signIn(server, "ann@example.com");
        Activity main = home();
        tapIn(main.getWindow().getDecorView(), "Free gift for new users");
        return follow(main);
    }

    @Test
    public void newUsersPickAFreeGift() {
        Activity gifts = gifts();
        assertTrue(screenOf(gifts) instanceof HomeClassifyGiftsFragment);
        waitFor(() -> texts(gifts).contains("Plant markers (gift)"));
        assertTrue(texts(gifts).contains("Seed starter kit (gift)"));

        tapIn(gifts.getWindow().getDecorView(), "Get it");
        waitFor(() -> texts(dialog()).contains("Green"));
        tapIn(dialog(), "Add to cart");

        waitFor(() -> texts(gifts).contains("Chosen"));
        assertTrue(texts(gifts).contains("Change to this"));
        // Exactly one gift in the cart, at count 1.
        assertEquals(Map.of("G9001-S1", 1), CheckoutApi.of(server).cartOf("ann@example.com"));

        // A new user gets one gift: the other one chosen takes its place in the cart.
        tapIn(gifts.getWindow().getDecorView(), "Change to this");
        waitFor(() -> texts(dialog()).contains("Wood"));
        tapIn(dialog(), "Add to cart");
        waitFor(() -> CheckoutApi.of(server).cartOf("ann@example.com").containsKey("G9002-S1"));
        assertEquals(Map.of("G9002-S1", 1), CheckoutApi.of(server).cartOf("ann@example.com"));
    }

    @Test
    public void aGiftReopenedAfterAnotherFailedToLoadIsStillAddedToTheCart() {
        Activity gifts = gifts();
        waitFor(() -> texts(gifts).contains("Seed starter kit (gift)"));
        tapIn(gifts.getWindow().getDecorView(), "Get it");
        waitFor(() -> texts(dialog()).contains("Green"));
        // The first picker closes without adding, so the later reopen starts a new one.
        ShadowDialog.getLatestDialog().dismiss();

        // The second gift fails to load: its server cannot be reached.
        String host = AppConfig.rootHost;
        // Port 1 on the loopback address has nothing listening, so the request fails fast; the
        // real host is put back after the failure shows.
        AppConfig.rootHost = "http://127.0.0.1:1";
        // The tap happens inside the second select button, so the second gift's Get it is the one
        // tapped.
        tapIn(all(gifts.getWindow().getDecorView(), R.id.tv_select, new ArrayList<>()).get(1), "Get it");
        // The picker's error container becomes visible when its data fails to load.
        waitFor(() -> dialog().findViewById(R.id.ll_exceptContainer).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().dismiss();
        AppConfig.rootHost = host;

        // Back on the first gift, whose picker must still add to the cart after the other one
        // failed.
        tapIn(gifts.getWindow().getDecorView(), "Get it");
        waitFor(() -> texts(dialog()).contains("Add to cart"));
        tapIn(dialog(), "Add to cart");
        waitFor(() -> CheckoutApi.of(server).cartOf("ann@example.com").containsKey("G9001-S1"));
    }

    @Test
    public void favouritesGoToTheWishListAndLeaveIt() {
        signIn(server, "ann@example.com");
        Activity main = home();
        click(goodsRow(main, "Terracotta pot").findViewById(R.id.iv_switchFavorite));
        waitFor(() -> goodsRow(main, "Terracotta pot").findViewById(R.id.iv_switchFavorite).isSelected());

        click(main.findViewById(R.id.home_top_wish_iv));
        Activity wishes = follow(main);
        assertTrue(screenOf(wishes) instanceof FavoriteFragment);
        waitFor(() -> texts(wishes).contains("Terracotta pot"));

        // Unfavouriting from the main screen also empties the open wish list, which updates
        // without being reopened.
        click(goodsRow(main, "Terracotta pot").findViewById(R.id.iv_switchFavorite));
        waitFor(() -> texts(wishes).contains("Your wish list is empty"));
        assertFalse(goodsRow(main, "Terracotta pot").findViewById(R.id.iv_switchFavorite).isSelected());
    }

    @Test
    public void favouritesAndTheWishListAskToSignInFirst() {
        Activity main = home();
        click(goodsRow(main, "Terracotta pot").findViewById(R.id.iv_switchFavorite));
        // When signed out, the heart starts the login.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main.findViewById(R.id.home_top_wish_iv));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutACouponAsksForALoginOnce() {
        Activity main = home();
        tapIn(main.getWindow().getDecorView(), "Get");
        assertEquals(LoginActivity.class, follow(main).getClass());
        // A token-invalid event after the coupon has already opened the login; the test expects no
        // second login to start.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_TOKEN_INVALID"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aClaimedCouponOpensTheGoodsItAppliesTo() {
        signIn(server, "ann@example.com");
        Activity main = home();
        tapIn(main.getWindow().getDecorView(), "Get");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains("Coupon received"));
        waitFor(() -> texts(main).contains("Use now"));

        tapIn(main.getWindow().getDecorView(), "Use now");
        Activity goods = follow(main);
        assertTrue(screenOf(goods) instanceof ClassifyCategoryFragment);
        waitFor(() -> texts(goods).contains("Terracotta pot"));
        assertEquals("Goods for your coupon", texts(goods).get(0));
    }

    @Test
    public void aCouponNotValidYetCannotBeUsed() {
        signIn(server, "ann@example.com");
        Activity main = home();
        // The second coupon, for tools, is valid from next week.
        View toolsCoupon = all(main.getWindow().getDecorView(), R.id.tv_couponAction, new ArrayList<>()).get(1);
        // Tapping the tools coupon claims it; its action then reads "Use now".
        click(toolsCoupon);
        // The coupon actions are found again, because the list may have rebuilt its views after
        // the claim.
        waitFor(() -> ((TextView) all(main.getWindow().getDecorView(), R.id.tv_couponAction, new ArrayList<>()).get(1))
                .getText().toString().equals("Use now"));

        click(all(main.getWindow().getDecorView(), R.id.tv_couponAction, new ArrayList<>()).get(1));
        assertTrue(texts(dialog()).contains("This coupon can't be used yet"));
        // The dialog explains, and no goods screen opens.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCouponIsClaimedOnlyOnce() {
        signIn(server, "ann@example.com");
        Activity main = home();
        View get = find(main.getWindow().getDecorView(), "Get");
        // The "Get" text may not carry the listener itself, so the walk goes up to the first
        // ancestor that does.
        while (!get.hasOnClickListeners()) {
            get = (View) get.getParent();
        }
        // The first click is not followed by idling and the second one is; the server refuses the
        // repeat with the toast below.
        get.performClick();
        click(get);
        waitFor(() -> "You have already claimed this coupon".equals(ShadowToast.getTextOfLatestToast()));
    }
}
