/*
 * Attaches the views of a home layout to a HomeFragment's fields and sends taps on six of them to
 * the fragment's single onClickViewed handler, using ButterKnife's Utils lookups. The constructor
 * finds each view by resource id inside the source view and casts it to the field's type. For each
 * clickable view it also keeps the View in a private field, so that unbind can later remove its
 * listener. unbind must run after the constructor and only once: it nulls all twenty fragment
 * fields it set, clears the six listeners, and throws if it is called again.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.NoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Keeps the same view as target.tab_main_feed so unbind can still reach it after the fragment's
   * field has been nulled.
   */
  private View tabMainFeedClickView;

  private View tabMainHomeClickView;

  private View tabMainCartClickView;

  private View tabMainMeClickView;

  private View homeHelpCenterClickView;

  private View homeMenuClickView;

  /**
   * Every lookup is required: if no view with the id exists under source, or it has another type,
   * the lookup throws and names the field in the message, so the layout must contain all twenty
   * ids.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.iv_tab_main_home = Utils.findRequiredViewAsType(source, R.id.iv_tab_main_home, "field 'iv_tab_main_home'", ImageView.class);
    target.tv_tab_main_home = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_home, "field 'tv_tab_main_home'", TextView.class);
    target.iv_tab_main_feed = Utils.findRequiredViewAsType(source, R.id.iv_tab_main_feed, "field 'iv_tab_main_feed'", ImageView.class);
    // This one local is reused for each clickable view, so it must be stored in its click-view
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tab_main_feed, "field 'tab_main_feed' and method 'onClickViewed'");
    target.tab_main_feed = Utils.castView(view, R.id.tab_main_feed, "field 'tab_main_feed'", ConstraintLayout.class);
    tabMainFeedClickView = view;
    // The debouncing listener drops taps that arrive while an earlier debounced click is still
    // being handled, so a quick burst of taps reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, so the shared onClickViewed can tell the six sources
        // apart by their id.
        target.onClickViewed(p0);
      }
    });
    target.tv_tab_main_feed = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_feed, "field 'tv_tab_main_feed'", TextView.class);
    // No cast is made, so view_feed_read can be any View type in the layout.
    target.view_feed_read = Utils.findRequiredView(source, R.id.view_feed_read, "field 'view_feed_read'");
    target.iv_tab_main_cart = Utils.findRequiredViewAsType(source, R.id.iv_tab_main_cart, "field 'iv_tab_main_cart'", ImageView.class);
    target.tv_tab_main_cart = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_cart, "field 'tv_tab_main_cart'", TextView.class);
    target.iv_tab_main_me = Utils.findRequiredViewAsType(source, R.id.iv_tab_main_me, "field 'iv_tab_main_me'", ImageView.class);
    target.tv_tab_main_me = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_me, "field 'tv_tab_main_me'", TextView.class);
    target.tv_tabCartCount = Utils.findRequiredViewAsType(source, R.id.tv_tabCartCount, "field 'tv_tabCartCount'", TextView.class);
    target.tv_tabMeCount = Utils.findRequiredViewAsType(source, R.id.tv_tabMeCount, "field 'tv_tabMeCount'", TextView.class);
    // The home tab must be a LinearLayout, while the feed, cart and me tabs must be
    // ConstraintLayouts; swapping a tab's layout type in XML makes castView throw.
    view = Utils.findRequiredView(source, R.id.tab_main_home, "field 'tab_main_home' and method 'onClickViewed'");
    target.tab_main_home = Utils.castView(view, R.id.tab_main_home, "field 'tab_main_home'", LinearLayout.class);
    tabMainHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_main_cart, "field 'tab_main_cart' and method 'onClickViewed'");
    target.tab_main_cart = Utils.castView(view, R.id.tab_main_cart, "field 'tab_main_cart'", ConstraintLayout.class);
    tabMainCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_main_me, "field 'tab_main_me' and method 'onClickViewed'");
    target.tab_main_me = Utils.castView(view, R.id.tab_main_me, "field 'tab_main_me'", ConstraintLayout.class);
    tabMainMeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.dl_home = Utils.findRequiredViewAsType(source, R.id.dl_home, "field 'dl_home'", DrawerLayout.class);
    target.rv_home_setting = Utils.findRequiredViewAsType(source, R.id.rv_home_setting, "field 'rv_home_setting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_help_center, "field 'home_help_center' and method 'onClickViewed'");
    target.home_help_center = Utils.castView(view, R.id.home_help_center, "field 'home_help_center'", LinearLayout.class);
    homeHelpCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_menu, "field 'll_home_menu' and method 'onClickViewed'");
    target.ll_home_menu = Utils.castView(view, R.id.ll_home_menu, "field 'll_home_menu'", LinearLayout.class);
    homeMenuClickView = view;
    // The menu row is the sixth and last view routed to onClickViewed; the drawer and settings
    // list bound just above get no listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on the click-view fields it
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above catches any later call even if a step below throws.
    this.target = null;

    target.mViewPager = null;
    target.iv_tab_main_home = null;
    target.tv_tab_main_home = null;
    target.iv_tab_main_feed = null;
    target.tab_main_feed = null;
    target.tv_tab_main_feed = null;
    target.view_feed_read = null;
    target.iv_tab_main_cart = null;
    target.tv_tab_main_cart = null;
    target.iv_tab_main_me = null;
    target.tv_tab_main_me = null;
    target.tv_tabCartCount = null;
    target.tv_tabMeCount = null;
    target.tab_main_home = null;
    target.tab_main_cart = null;
    target.tab_main_me = null;
    target.dl_home = null;
    target.rv_home_setting = null;
    target.home_help_center = null;
    target.ll_home_menu = null;

    // Uses the saved click-view fields rather than the fragment's fields, which were nulled just
    // above; removing the listeners drops the anonymous classes' reference to the fragment.
    tabMainFeedClickView.setOnClickListener(null);
    tabMainFeedClickView = null;
    tabMainHomeClickView.setOnClickListener(null);
    tabMainHomeClickView = null;
    tabMainCartClickView.setOnClickListener(null);
    tabMainCartClickView = null;
    tabMainMeClickView.setOnClickListener(null);
    tabMainMeClickView = null;
    homeHelpCenterClickView.setOnClickListener(null);
    homeHelpCenterClickView = null;
    homeMenuClickView.setOnClickListener(null);
    homeMenuClickView = null;
  }
}
