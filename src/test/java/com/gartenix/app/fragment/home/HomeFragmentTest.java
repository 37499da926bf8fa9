package com.gartenix.app.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.fragment.WebExplorerFragment;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.SPManager;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The frame: the main screen's tabs, the sub-screen container, and the events the frame handles. */
public class HomeFragmentTest extends AppTest {

    @Test
    public void eachTabShowsItsPage() {
        Activity main = launch(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        String[] tabs = {"Home", "Feed", "Cart", "Me"};
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(R.id.tv_tab_main_home).isSelected() == (i == 0));
        }
    }

    @Test
    public void aSubScreenOpensInTheHolderWithItsArguments() {
        Activity main = launch(MainActivity.class, new Intent());
        Bundle bundle = new Bundle();
        bundle.putString("title", "Shipping");
        bundle.putString("webUrl", "file:///android_asset/en/termsconditions.html");
        HolderActivity.startFragment(main, WebExplorerFragment.class, bundle);

        Activity holder = follow(main);

        assertTrue(((QMUIFragmentActivity) holder).getCurrentFragment() instanceof WebExplorerFragment);
        assertTrue(texts(holder).contains("Shipping"));
    }

    @Test
    public void cartEventsSwitchToTheCartAndRefreshItsBadge() {
        Activity main = launch(MainActivity.class, new Intent());
        TextView badge = main.findViewById(R.id.tab_main_cart).findViewById(R.id.tv_tabCartCount);
        assertFalse(badge.getVisibility() == View.VISIBLE);

        SPManager.sPutInt("SP_SAVE_CART_GOODS_NUM", 3);
        EventBus.getDefault().post(new RefreshDataEvent("EVNET_CHANGE_CURRENT_CART_NUM"));
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));

        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(HomeFragment.TAB_CART, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
        assertEquals(HomeFragment.TAB_HOME, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void startUpStoresTheServersLatestVersionAndWhatsAppNumber() {
        launch(MainActivity.class, new Intent());
        waitFor(() -> !SPManager.sGetString("SP_LATEST_VERSION").isEmpty()
                && !SPManager.sGetString("SP_CONTACT_WHATS_NUMBER").isEmpty());
    }
}
