/*
 * Checks the main screen's frame: that tapping each tab label moves the ViewPager to its page and
 * sets the Home label's selected state, that the banner and deep-link events switch pages, and
 * that start-up writes values fetched from the test server into the shared preferences.
 */
package com.gartenix.app.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.MainActivity;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.SPManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The frame: the main screen's tabs and the events the frame handles. */
public class HomeFragmentTest extends AppTest {

    @Test
    public void eachTabShowsItsPage() {
        Activity main = launch(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        String[] tabs = {"Home", "Feed", "Cart", "Me"};
        // Going from Me back to Home means Home is tapped after the other tabs, so its label has
        // to turn selected again and not just keep a state it opened with.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(R.id.tv_tab_main_home).isSelected() == (i == 0));
        }
    }

    @Test
    public void bannerEventsSwitchToTheCartAndBackHome() {
        Activity main = launch(MainActivity.class, new Intent());

        EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));

        // The page is checked right after the post, without a wait, so the switch has to happen
        // while the event is being delivered.
        assertEquals(HomeFragment.TAB_CART, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
        assertEquals(HomeFragment.TAB_HOME, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void startUpStoresTheServersLatestVersionAndWhatsAppNumber() {
        launch(MainActivity.class, new Intent());
        // Both values come from the server in the background, so the test waits until both have
        // been written before comparing them.
        waitFor(() -> !SPManager.sGetString("SP_LATEST_VERSION").isEmpty()
                && !SPManager.sGetString("SP_CONTACT_WHATS_NUMBER").isEmpty());
        assertEquals("1.0.7", SPManager.sGetString("SP_LATEST_VERSION"));
        assertEquals("4915112345678", SPManager.sGetString("SP_CONTACT_WHATS_NUMBER"));
    }
}
